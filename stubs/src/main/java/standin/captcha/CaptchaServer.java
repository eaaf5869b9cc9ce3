// Stand-in for the remote slider-captcha servers the app's captcha SDKs talk to. A small HTTP server
// on the JDK's com.sun.net.httpserver, on a free localhost port (start() gives its base URL, which the
// setting "standin.captcha.url" hands to the SDKs).
//   POST /captcha/register  organization, appId, deviceId (form)  -> {"code":0,"rid":..,"width":..,"gap":..}
//     A new challenge: a track `width` px wide with its gap at `gap` px. Without organization or appId
//     the answer is {"code":1001,"message":"invalid option"}.
//   POST /captcha/verify    rid, offset (form)                     -> {"code":0,"rid":..,"pass":true|false}
//     The slide passes when it ends within TOLERANCE px of the gap. A challenge is answered once; an
//     unknown or used rid gives {"code":1002,"message":"unknown challenge"}.
//   POST /captcha/check     rid (form)                             -> {"code":0,"rid":..,"pass":true|false}
//     The app's backend checks the token (rid) the app hands it: true once for a passed slide, then false.
package standin.captcha;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CaptchaServer {
    public static final String URL_SETTING = "standin.captcha.url";
    public static final int WIDTH = 300;
    public static final int TOLERANCE = 4;

    private final Map<String, Integer> challenges = new ConcurrentHashMap<>();
    private final Set<String> passed = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    /** Starts on 127.0.0.1 at a free port and returns the base URL. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/captcha/register", exchange -> answer(exchange, register(form(exchange))));
        http.createContext("/captcha/verify", exchange -> answer(exchange, verify(form(exchange))));
        http.createContext("/captcha/check", exchange -> answer(exchange, check(form(exchange))));
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    String register(Map<String, String> form) {
        if (isEmpty(form.get("organization")) || isEmpty(form.get("appId"))) {
            return "{\"code\":1001,\"message\":\"invalid option\"}";
        }
        String rid = UUID.randomUUID().toString();
        // the gap never sits under the slider's starting place
        int gap = 40 + random.nextInt(WIDTH - 80);
        challenges.put(rid, gap);
        return "{\"code\":0,\"rid\":\"" + rid + "\",\"width\":" + WIDTH + ",\"gap\":" + gap + "}";
    }

    String verify(Map<String, String> form) {
        String rid = form.get("rid");
        Integer gap = rid == null ? null : challenges.remove(rid);
        if (gap == null) {
            return "{\"code\":1002,\"message\":\"unknown challenge\"}";
        }
        int offset;
        try {
            offset = Integer.parseInt(form.get("offset"));
        } catch (NumberFormatException e) {
            offset = Integer.MIN_VALUE / 2;
        }
        boolean pass = Math.abs(offset - gap) <= TOLERANCE;
        if (pass) {
            passed.add(rid);
        }
        return "{\"code\":0,\"rid\":\"" + rid + "\",\"pass\":" + pass + "}";
    }

    String check(Map<String, String> form) {
        String rid = form.get("rid");
        boolean pass = rid != null && passed.remove(rid);
        return "{\"code\":0,\"rid\":\"" + rid + "\",\"pass\":" + pass + "}";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(out.toByteArray(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
