// Stand-in for the app's backend (see BackendServer): its risk control. A device (the device id in the
// black box the app's fingerprint SDK packs, else the request's deviceId or did) may ask log-in codes
// for MAX_ADDRESSES addresses (phone numbers or e-mails) within an hour; a code for a further address
// is held for review (busiCode RISK_REVIEW) until the device passes risk/verifyBlackBox. That check
// wants a readable black box and the slider type the config names (configValues); a slider's token is
// checked with the captcha service stand-in (standin.captcha.CaptchaServer, at the setting
// "standin.captcha.url"). A pass lets the device ask again; the answer's content is "true" or "false".
package standin.backend;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RiskEndpoints implements EndpointGroup {
    /** the addresses a device may ask codes for within WINDOW_MS without a check */
    static final int MAX_ADDRESSES = 2;
    static final long WINDOW_MS = 3600_000L;
    /** the config key of the slider type the app shows (1 and 2 are sliders with a token) */
    static final String SLIDER_KEY = "isalesmarketcapi.app.slider2.key";
    static final String CAPTCHA_URL_SETTING = "standin.captcha.url";

    private static final Gson GSON = new Gson();

    @Override
    public void register(BackendServer server) {
        server.endpoint("resource/isalestradecapi/risk/verifyBlackBox", request -> {
            if (blackBoxDevice(request.string("blackBox")).isEmpty()) {
                throw new ApiException(0, "BLACKBOX_INVALID", "This device could not be verified");
            }
            String device = device(request);
            String sliderType = request.string("sliderType");
            Map<String, Object> config = server.data("configValues");
            boolean pass = sliderType.equals(String.valueOf(config.get(SLIDER_KEY)))
                    && (!("1".equals(sliderType) || "2".equals(sliderType)) || tokenPasses(request.string("validateToken")));
            server.log("risk check of device " + device + " (event " + StartupEndpoints.toInt(request.params.get("eventType"))
                    + "): " + (pass ? "passed" : "failed"));
            if (pass) {
                asked(server, device).clear();
            }
            return String.valueOf(pass);
        });
    }

    /** Called before a log-in code is sent to [address]: refuses it for review once the device asked too many. */
    static void checkCodeRequest(BackendServer server, ApiRequest request, String address) {
        String device = device(request);
        Map<String, Object> asked = asked(server, device);
        long now = System.currentTimeMillis();
        synchronized (asked) {
            asked.values().removeIf(at -> now - (Long) at > WINDOW_MS);
            if (!asked.containsKey(address) && asked.size() >= MAX_ADDRESSES) {
                server.log("risk review: device " + device + " asks a code for " + address);
                throw new ApiException(0, "RISK_REVIEW", "Please complete the security check");
            }
            asked.put(address, now);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asked(BackendServer server, String device) {
        return (Map<String, Object>) server.state("riskCodeRequests").computeIfAbsent(device, k -> new ConcurrentHashMap<String, Object>());
    }

    private static String device(ApiRequest request) {
        String device = blackBoxDevice(request.string("blackBox"));
        if (device.isEmpty()) {
            device = request.string("deviceId");
        }
        return device.isEmpty() ? request.string("did") : device;
    }

    /** the device id (field 1) of the black box's report (Base64 of its JSON), "" when it can't be read */
    @SuppressWarnings("unchecked")
    private static String blackBoxDevice(String blackBox) {
        try {
            Map<String, Object> report = GSON.fromJson(new String(Base64.getDecoder().decode(blackBox), StandardCharsets.UTF_8), Map.class);
            Object id = ((Map<String, Object>) report.get("fields")).get("1");
            return id == null ? "" : String.valueOf(id);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** asks the captcha service whether the token is a passed slide (true once) */
    private static boolean tokenPasses(String token) {
        String base = System.getProperty(CAPTCHA_URL_SETTING);
        if (token.isEmpty() || base == null || base.isEmpty()) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/captcha/check").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = connection.getOutputStream()) {
                os.write(("rid=" + URLEncoder.encode(token, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(out);
            }
            Map<?, ?> answer = GSON.fromJson(out.toString(StandardCharsets.UTF_8), Map.class);
            return Boolean.TRUE.equals(answer.get("pass"));
        } catch (Exception e) {
            return false;
        }
    }
}
