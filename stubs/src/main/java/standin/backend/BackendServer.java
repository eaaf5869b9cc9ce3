// Stand-in for the app's backend API (the "resource/..." endpoints behind the base URL that
// BuildEnvironment gives). A small HTTP server on the JDK's com.sun.net.httpserver, on a free
// localhost port. It speaks the app's protocol (app/net/SignatureInterceptor.kt, app/client/RequestCipher.kt):
// the request's fields arrive encrypted in "q" (JSON body, or the query for GET/DELETE/multipart) with
// "sign" = signature of "cid=<cid>;q=<q>[;uid=<uid>]"; a bad or missing signature is refused (HTTP 403).
// A "q" that decrypts but whose signature no known identity makes was signed with a uid this server
// does not know (a session that ended): that is the app's session-expired answer, code 5.
// A multipart body's parts (an uploaded file, its plain fields) reach the endpoint as ApiRequest.parts;
// files the server keeps (an uploaded image) are served back at their path (file(...)).
// The answer is the envelope the app's ApiResponse reads ({code, msg, busiCode, status, version, content,
// uid}; code 1 = success), encrypted with the same key. Data comes from data.json beside this class;
// state (members, codes, device ids, ...) lives in memory while it runs. Messages meant for a person
// (an SMS log-in code) are written to its log.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import crypto.CryptoHelper;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class BackendServer {
    /** the key the app's NetworkingStartup passes to SafeBoxCrypto in a release build */
    public static final String DEFAULT_KEY = "YOUR_SECRET_KEY";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final CryptoHelper crypto;
    private final Map<String, Function<ApiRequest, Object>> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Function<Map<String, String>, String>> pages = new ConcurrentHashMap<>();
    private final Map<String, String> pageTypes = new ConcurrentHashMap<>();
    private final Map<String, ApiRequest.Part> files = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> state = new ConcurrentHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> data;
    private HttpServer http;

    public BackendServer(String secretKey) {
        this.crypto = new CryptoHelper(() -> secretKey);
        this.data = loadData();
        for (EndpointGroup group : ServiceLoader.load(EndpointGroup.class, BackendServer.class.getClassLoader())) {
            group.register(this);
        }
    }

    /** Starts on 127.0.0.1 (port 0: a free one) and gives the base URL the app's Retrofit services resolve against. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        log("listening on " + baseUrl());
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** path relative to the base URL, e.g. "resource/display/popup" */
    public void endpoint(String path, Function<ApiRequest, Object> handler) {
        endpoints.put(path, handler);
    }

    /** a plain web page at path relative to the base URL (no signature): its HTML, from the query's parameters */
    public void page(String path, Function<Map<String, String>, String> html) {
        pages.put(path, html);
    }

    /** a plain page of another content type (e.g. a JSON file a library fetches), from the query's parameters */
    public void page(String path, String contentType, Function<Map<String, String>, String> text) {
        pageTypes.put(path, contentType);
        pages.put(path, text);
    }

    /** a stored file served as it is at path relative to the base URL (no signature), e.g. an uploaded image */
    public void file(String path, ApiRequest.Part file) {
        files.put(path, file);
    }

    /**
     * The address of an image the data names by a path relative to this server: the stand-in has no
     * art, so it serves there a plain placeholder (a light disc on a colour the path picks).
     */
    public String image(String path) {
        if (path.contains("://") || files.containsKey(path)) {
            return path.contains("://") ? path : baseUrl() + path;
        }
        int width = 64, height = 64, colour = 0x404040 | (path.hashCode() & 0x7F7F7F);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double dx = x - width / 2.0, dy = y - height / 2.0;
                image.setRGB(x, y, dx * dx + dy * dy < height * height / 9.0 ? 0xF2F2F2 : colour);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        file(path, new ApiRequest.Part(path, "image/png", png.toByteArray()));
        return baseUrl() + path;
    }

    /** the read-only data of data.json, by top-level key */
    @SuppressWarnings("unchecked")
    public <T> T data(String key) {
        return (T) data.get(key);
    }

    /** a named in-memory table (members, codes, carts, ...) */
    public Map<String, Object> state(String table) {
        return state.computeIfAbsent(table, k -> new ConcurrentHashMap<>());
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    public List<String> logLines() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> form = parseQuery(exchange.getRequestURI().getRawQuery());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 0 && contentType != null && contentType.startsWith("application/json")) {
                Map<String, Object> json = GSON.fromJson(new String(body, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Object>>() { }.getType());
                if (json != null) {
                    json.forEach((k, v) -> form.put(k, v == null ? "" : String.valueOf(v)));
                }
            }
            ApiRequest.Part file = files.get(path);
            if (file != null) {
                exchange.getResponseHeaders().set("Content-Type", file.contentType);
                exchange.sendResponseHeaders(200, file.bytes.length);
                exchange.getResponseBody().write(file.bytes);
                log("200 file " + path);
                return;
            }
            Function<Map<String, String>, String> page = pages.get(path);
            if (page != null) {
                byte[] html = page.apply(form).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", pageTypes.getOrDefault(path, "text/html; charset=utf-8"));
                exchange.sendResponseHeaders(200, html.length);
                exchange.getResponseBody().write(html);
                log("200 page " + path);
                return;
            }
            Function<ApiRequest, Object> handler = endpoints.get(path);
            if (handler == null) {
                log("404 " + path);
                send(exchange, 404, plainEnvelope(404, "no such endpoint: " + path));
                return;
            }
            ApiRequest request = verify(path, form);
            if (request == null) {
                log("403 bad signature " + path);
                send(exchange, 403, plainEnvelope(403, "signature check failed"));
                return;
            }
            if (contentType != null && contentType.startsWith("multipart/")) {
                request.parts.putAll(parseMultipart(contentType, body));
            }
            Map<String, Object> envelope;
            try {
                if (request.uid == null) {
                    throw new ApiException(5, "NOT_LOGIN", "Please log in");
                }
                Object content = handler.apply(request);
                envelope = envelope(1, "", "success", content, request.answerUid != null ? request.answerUid : request.uid);
            } catch (ApiException e) {
                envelope = envelope(e.code, e.busiCode, e.getMessage(), null, request.uid == null ? "" : request.uid);
            }
            log("200 " + path + " code=" + envelope.get("code"));
            send(exchange, 200, crypto.encrypt(GSON.toJson(envelope)));
        } catch (Exception e) {
            log("500 " + e);
            send(exchange, 500, plainEnvelope(500, String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    /**
     * null when "q" or "sign" is missing or "q" does not decrypt; a request of uid null when no known
     * identity signs it so (it holds the key, so it was signed with a uid this server does not know)
     */
    private ApiRequest verify(String path, Map<String, String> form) throws Exception {
        String q = form.get("q");
        String sign = form.get("sign");
        if (q == null || q.isEmpty() || sign == null || sign.isEmpty()) {
            return null;
        }
        Map<String, Object> params;
        try {
            params = GSON.fromJson(crypto.decrypt(q), new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        } catch (Exception e) {
            return null;
        }
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        String cid = form.containsKey("cid") ? form.get("cid") : String.valueOf(params.getOrDefault("cid", ""));
        // logged-in requests add ";uid=<uid>": try the uid the request names, then the members this server knows
        Set<String> uids = new LinkedHashSet<>();
        uids.add("");
        if (params.get("uid") != null) uids.add(String.valueOf(params.get("uid")));
        if (form.get("uid") != null) uids.add(form.get("uid"));
        uids.addAll(state("members").keySet());
        for (String uid : uids) {
            String text = "cid=" + cid + ";q=" + q + (uid.isEmpty() ? "" : ";uid=" + uid);
            if (MessageDigest.isEqual(crypto.sign(text).getBytes(StandardCharsets.UTF_8),
                    sign.getBytes(StandardCharsets.UTF_8))) {
                return new ApiRequest(path, params, cid, uid);
            }
        }
        return new ApiRequest(path, params, cid, null);
    }

    private static Map<String, Object> envelope(int code, String busiCode, String msg, Object content, String uid) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("busiCode", busiCode);
        envelope.put("msg", msg);
        envelope.put("status", code == 1 ? "SUCCESS" : "FAILED");
        envelope.put("version", "1");
        envelope.put("uid", uid);
        envelope.put("content", content);
        return envelope;
    }

    private static String plainEnvelope(int code, String msg) {
        return GSON.toJson(envelope(code, "", msg, null, ""));
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> form = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return form;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** a multipart body's parts by name (form-data or mixed, "boundary=" in the content type) */
    private static Map<String, ApiRequest.Part> parseMultipart(String contentType, byte[] body) {
        Map<String, ApiRequest.Part> parts = new LinkedHashMap<>();
        String boundary = null;
        for (String param : contentType.split(";")) {
            if (param.trim().startsWith("boundary=")) {
                boundary = param.trim().substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return parts;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            // "--" after the delimiter closes the body
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                break;
            }
            String name = null;
            String fileName = null;
            String type = "application/octet-stream";
            for (String header : new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = header.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = headerParam(header, "name");
                    fileName = headerParam(header, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = header.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                parts.put(name, new ApiRequest.Part(fileName, type,
                        java.util.Arrays.copyOfRange(body, headersEnd + 4, next)));
            }
            start = next + 2;
        }
        return parts;
    }

    /** name="value" of a Content-Disposition header; the parameter must stand alone (name= is not filename=) */
    private static String headerParam(String header, String key) {
        for (String param : header.split(";")) {
            String trimmed = param.trim();
            if (trimmed.startsWith(key + "=")) {
                return trimmed.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static Map<String, Object> loadData() {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("data.json", e);
        }
    }

    /**
     * Starts the stand-in on its own: {@code java -cp <stubs classes>:<gson> standin.backend.BackendServer [port]}.
     * The key is the system property standin.backend.key (default: the app's release key).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = new BackendServer(System.getProperty("standin.backend.key", DEFAULT_KEY));
        String baseUrl = server.start(port);
        System.out.println("app.backend.baseUrl=" + baseUrl);
    }
}
