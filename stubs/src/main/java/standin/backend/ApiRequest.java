// Stand-in for the app's backend (see BackendServer): one verified, decrypted request.
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiRequest {
    public final String path;
    /** the decrypted "q": the app's common params and the call's own fields */
    public final Map<String, Object> params;
    public final String cid;
    public final String uid;
    /** a multipart body's parts by name (an uploaded file, plain fields); empty for other bodies */
    public final Map<String, Part> parts = new LinkedHashMap<>();
    /** the uid the answer hands out (a log-in starts a session under the member's uid); null keeps uid */
    public String answerUid;

    ApiRequest(String path, Map<String, Object> params, String cid, String uid) {
        this.path = path;
        this.params = params;
        this.cid = cid;
        this.uid = uid;
    }

    public String string(String key) {
        Object value = params.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** a field the call cannot do without: missing or empty is a business error */
    public String required(String key) {
        String value = string(key);
        if (value.isEmpty()) {
            throw new ApiException(0, "PARAM_ERROR", key + " is required");
        }
        return value;
    }

    /** one part of a multipart body: its file name (null for a plain field), content type and bytes */
    public static class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        public Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
