// Stand-in for the app's backend (see BackendServer): what the JS bridge asks for a web page or
// mini-app. getAuthCode hands the logged-in member a one-time code (valid five minutes) that a web
// page exchanges for the member's identity; codes live in memory under "authCodes".
package standin.backend;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebBridgeEndpoints implements EndpointGroup {

    private static final long VALID_MILLIS = 5 * 60 * 1000;
    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(BackendServer server) {
        server.endpoint("resource/user/open/getAuthCode", request -> {
            Map<String, Object> member = LoginEndpoints.member(server, request);
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                code.append(Integer.toHexString(random.nextInt(16)));
            }
            Map<String, Object> grant = new LinkedHashMap<>();
            grant.put("userNo", member.get("userNo"));
            grant.put("expiresAt", System.currentTimeMillis() + VALID_MILLIS);
            server.state("authCodes").put(code.toString(), grant);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("authCode", code.toString());
            content.put("expiresIn", VALID_MILLIS / 1000);
            return content;
        });
    }
}
