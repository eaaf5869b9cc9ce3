// Stand-in for the app's backend (see BackendServer): the push endpoints. device/uploadRegId keeps
// the push registration id a device last uploaded (table "regIds", by device id).
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class PushEndpoints implements EndpointGroup {

    @Override
    public void register(BackendServer server) {
        server.endpoint("resource/isalestradecapi/device/uploadRegId", request -> {
            String deviceId = request.required("deviceId");
            String regId = request.string("regId");
            server.state("regIds").put(deviceId, regId);
            server.log("uploadRegId " + deviceId + " " + regId);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("deviceId", deviceId);
            content.put("regId", regId);
            return content;
        });
    }
}
