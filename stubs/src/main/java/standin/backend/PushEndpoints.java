// Stand-in for the app's backend (see BackendServer): the push endpoints. device/uploadRegId keeps
// the push registration id a device last uploaded (table "regIds", by device id). The push host
// lookup (iupushnetmanager/hostmanage/getnetinfo, a plain GET under the push base address) starts
// the push socket stand-in (standin.push.PushServer) on its first call and answers its node and
// secret key as JSON; the server is kept in the table "push" under "server".
package standin.backend;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import standin.push.PushServer;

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
        server.page("iupushnetmanager/hostmanage/getnetinfo", query -> {
            PushServer push = (PushServer) server.state("push").computeIfAbsent("server", k -> {
                PushServer started = new PushServer(UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                try {
                    started.start();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return started;
            });
            server.log("getnetinfo " + query.get("deviceId") + " -> " + push.host() + ":" + push.port());
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("ip", push.host());
            node.put("port", push.port());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("secretKey", push.secretKey());
            answer.put("h1", 10);
            answer.put("h2", 60);
            answer.put("h3", 600);
            answer.put("portList", Collections.singletonList(node));
            answer.put("secondaryPortList", Collections.emptyList());
            return new Gson().toJson(answer);
        });
    }
}
