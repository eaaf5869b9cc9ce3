// Stand-in for the card-on-file host (the "MAP" server behind .../mapserver/txn). A small HTTP server on
// this machine, on a free port, that answers the SDK's host messages from what they carry. Here: the
// key exchange ("diffieHellmanRequest"): it agrees an EC key with the device's public key, answers
// with its own public key, the key check value of the agreed working key (WBK, the first 16 bytes of
// the shared secret as AES), a tokenization key wrapped under the WBK and an instance id. Any other
// message type is answered with respCode "30" (format error). The SDK's host URL is set to url().
package standin.cardhost;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CardHostStandIn implements AutoCloseable {

    public static final String TXN_PATH = "/mapserver/txn";

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** Working key and tokenization key per instance id, as agreed with each device. */
    private final Map<String, byte[][]> devices = new ConcurrentHashMap<>();

    private CardHostStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts the host on 127.0.0.1 on a free port. */
    public static CardHostStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        CardHostStandIn host = new CardHostStandIn(server);
        server.createContext(TXN_PATH, host::handle);
        server.start();
        return host;
    }

    /** The base URL to give the SDK (its transaction URL is this plus TXN_PATH). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The working key agreed with the device of instanceId, or null. */
    public byte[] workingKey(String instanceId) {
        byte[][] keys = devices.get(instanceId);
        return keys == null ? null : keys[0].clone();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject request = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String type = request.has("messageType") ? request.get("messageType").getAsString() : "";
            if ("diffieHellmanRequest".equals(type)) {
                answer = keyExchange(request);
            } else {
                answer = error("30");
            }
        } catch (Exception e) {
            answer = error("96");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject keyExchange(JsonObject request) throws Exception {
        if (!request.has("pubKey") || !request.has("deviceID") || request.get("deviceID").isJsonNull()) {
            return error("30");
        }
        PublicKey device = KeyFactory.getInstance("EC")
                .generatePublic(new X509EncodedKeySpec(hex(request.get("pubKey").getAsString())));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"), random);
        KeyPair host = generator.generateKeyPair();
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(host.getPrivate());
        agreement.doPhase(device, true);
        byte[] wbk = Arrays.copyOf(agreement.generateSecret(), 16);
        byte[] tk = new byte[16];
        random.nextBytes(tk);
        String instanceId = UUID.randomUUID().toString().replace("-", "");
        devices.put(instanceId, new byte[][]{wbk, tk});

        JsonObject answer = new JsonObject();
        answer.addProperty("messageType", "diffieHellmanResponse");
        answer.addProperty("version", "2.0");
        answer.addProperty("respCode", "00");
        answer.addProperty("pubKey", hex(host.getPublic().getEncoded()));
        answer.addProperty("kcv", hex(aesCbc(wbk, new byte[64])).substring(0, 6));
        answer.addProperty("tk", hex(aesCbc(wbk, tk)));
        answer.addProperty("instanceID", instanceId);
        return answer;
    }

    private static JsonObject error(String respCode) {
        JsonObject answer = new JsonObject();
        answer.addProperty("respCode", respCode);
        answer.addProperty("error", "rejected");
        return answer;
    }

    private static byte[] aesCbc(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }

    static byte[] hex(String hex) {
        byte[] bytes = new BigInteger("10" + hex, 16).toByteArray();
        return Arrays.copyOfRange(bytes, 1, bytes.length);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
