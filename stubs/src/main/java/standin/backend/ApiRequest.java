// Stand-in for the app's backend (see BackendServer): one verified, decrypted request.
package standin.backend;

import java.util.Map;

public class ApiRequest {
    public final String path;
    /** the decrypted "q": the app's common params and the call's own fields */
    public final Map<String, Object> params;
    public final String cid;
    public final String uid;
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
}
