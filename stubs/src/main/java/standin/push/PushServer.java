// Stand-in for the push service's socket server (push delivery is outside the app). A small TCP
// server on a free localhost port speaking the app's own push protocol (push/net/TransportEncoder,
// TransportDecoder): frames start with version 3 and a type; 0/1 are bare heartbeat frames, 3 is an
// ack (uuid, busType), the others carry sysType, busType, level, gzip flag, uuid and a text content
// encrypted with the secret key the host lookup gives (the handshake, type 9, and type 4 under the
// protocol's fixed key). It checks the handshake ("connect" userId#token#channel#netType#key, where
// key is the secret key's 2nd and 3rd characters), answers heartbeats (type 0 with type 1) and heart
// levels (type 8 with type 13), pushes messages (type 2) to a connected device and records acks.
package standin.push;

import crypto.CryptoHelper;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PushServer {
    /** the key of the frames sent before the secret key is checked (the app's ContentCipher()) */
    static final String HANDSHAKE_KEY = "push-handshake";

    private final String secretKey;
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private final Map<String, Integer> handshakes = new ConcurrentHashMap<>();
    private final Set<String> acks = ConcurrentHashMap.newKeySet();
    private ServerSocket serverSocket;

    public PushServer(String secretKey) {
        this.secretKey = secretKey;
    }

    public String secretKey() {
        return secretKey;
    }

    /** listens on 127.0.0.1, on a free port */
    public synchronized int start() throws IOException {
        if (serverSocket == null) {
            serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread acceptor = new Thread(this::acceptLoop, "push-standin");
            acceptor.setDaemon(true);
            acceptor.start();
        }
        return serverSocket.getLocalPort();
    }

    public String host() {
        return serverSocket.getInetAddress().getHostAddress();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** how many handshakes this device has made (each connection makes one) */
    public int handshakes(String deviceId) {
        return handshakes.getOrDefault(deviceId, 0);
    }

    /** waits until the device has made its n-th handshake */
    public boolean awaitHandshakes(String deviceId, int n, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (handshakes(deviceId) < n && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return handshakes(deviceId) >= n;
    }

    public boolean acked(String uuid) {
        return acks.contains(uuid);
    }

    /** sends a message (type 2, level 2: to be acked) with this JSON content; gives its uuid */
    public String push(String deviceId, int busType, String json) throws IOException {
        Connection connection = connections.get(deviceId);
        if (connection == null) {
            throw new IOException("device not connected: " + deviceId);
        }
        String uuid = UUID.randomUUID().toString().replace("-", "");
        connection.send((byte) 2, (byte) busType, (byte) 2, uuid, json);
        return uuid;
    }

    /** closes the device's connection, as a server restart would */
    public void disconnect(String deviceId) throws IOException {
        Connection connection = connections.remove(deviceId);
        if (connection != null) {
            connection.socket.close();
        }
    }

    public void stop() throws IOException {
        for (Connection connection : connections.values()) {
            connection.socket.close();
        }
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread reader = new Thread(() -> serve(new Connection(socket)), "push-standin-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Connection connection) {
        String deviceId = null;
        try (Socket socket = connection.socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                byte version = in.readByte();
                if (version != 3) {
                    throw new IOException("channel version[" + version + "] error");
                }
                byte type = in.readByte();
                if (type == 0) {
                    connection.sendBare((byte) 1);
                    continue;
                }
                if (type == 1) {
                    continue;
                }
                if (type == 3) {
                    acks.add(readUuid(in));
                    in.readByte();
                    continue;
                }
                in.readByte(); // sysType
                in.readByte(); // busType
                in.readByte(); // level
                in.readByte(); // gzip flag
                readUuid(in);
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                String content = cipher(type == 9 || type == 4 ? HANDSHAKE_KEY : secretKey)
                        .decrypt(new String(body, StandardCharsets.UTF_8));
                if (type == 9) {
                    String[] fields = content.substring("connect".length()).split("#", -1);
                    if (!content.startsWith("connect") || fields.length < 5
                            || !fields[4].equals(secretKey.substring(1, 3))) {
                        return;
                    }
                    deviceId = fields[0];
                    connections.put(deviceId, connection);
                    handshakes.merge(deviceId, 1, Integer::sum);
                } else if (type == 8 && deviceId != null) {
                    connection.send((byte) 13, (byte) 0, (byte) 3, UUID.randomUUID().toString(), content);
                }
            }
        } catch (IOException | GeneralSecurityException | RuntimeException closed) {
            // the device went away or sent what the protocol does not allow: the connection ends
        } finally {
            if (deviceId != null) {
                connections.remove(deviceId, connection);
            }
        }
    }

    private static String readUuid(DataInputStream in) throws IOException {
        byte[] uuid = new byte[in.readUnsignedByte()];
        in.readFully(uuid);
        return new String(uuid, StandardCharsets.UTF_8);
    }

    private static CryptoHelper cipher(String key) {
        return new CryptoHelper(() -> key);
    }

    private final class Connection {
        final Socket socket;

        Connection(Socket socket) {
            this.socket = socket;
        }

        synchronized void sendBare(byte type) throws IOException {
            socket.getOutputStream().write(new byte[] {3, type});
            socket.getOutputStream().flush();
        }

        synchronized void send(byte type, byte busType, byte level, String uuid, String content)
                throws IOException {
            byte[] body;
            try {
                body = cipher(secretKey).encrypt(content).getBytes(StandardCharsets.UTF_8);
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            byte[] uuidBytes = uuid.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(frame);
            out.writeByte(3);
            out.writeByte(type);
            out.writeByte(1);
            out.writeByte(busType);
            out.writeByte(level);
            out.writeByte(0);
            out.writeByte(uuidBytes.length);
            out.write(uuidBytes);
            out.writeInt(body.length);
            out.write(body);
            socket.getOutputStream().write(frame.toByteArray());
            socket.getOutputStream().flush();
        }
    }
}
