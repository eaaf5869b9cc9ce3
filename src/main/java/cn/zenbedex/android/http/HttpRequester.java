/*
 * Sends an HTTP or HTTPS POST and returns the response body as one string. post turns the map into
 * a query string on the URL and passes the raw bytes to send, which opens a connection without a
 * proxy, writes the body and reads the reply. For https, each request gets a new TlsSocketFactory,
 * and a hostname verifier is added when the flag is 2. Every constant string is rebuilt at run
 * time by one of the two decode methods. A non-200 status comes back as a logged message in place
 * of the body, and a Provider, if given, sees the headers of a 200 reply.
 */
package cn.zenbedex.android.http;

import android.support.v4.media.f;

import cn.zenbedex.android.u20b5u20b2u20b2u20b5u20b2u20b5ua2.u20b5u20b2u20b2u20b5u20b2u20b5ua2.AppConstants;
import cn.zenbedex.android.u20b5u20b2u20b2u20b5u20b2u20b5ua2.u20b5u20b5u20b2u20b2ua2u20b2u20b5u20b2u20b2u20b2u20b5ua2u20b2ua2u20b5u20b5u20b2ua2u20b5u20b5ua2u20b5.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class HttpRequester {

    static {
        // The result is discarded, so this call only runs decode once when the class loads.
        decode("34181f25471f1f", 16);
    }

    /**
     * A one-entry array decoded at class load and shared by every socket the factory makes.
     */
    private static final String[] TLS_PROTOCOLS = {decode("3442457f1d4545", 74)};
    /**
     * Used only when send gets a flag value of exactly 2.
     */
    private static HostnameVerifier HOSTNAME_VERIFIER = new DefaultHostnameVerifier();

    /**
     * Gets the header map of a 200 response; anything it throws is caught and ignored in send.
     */
    public interface Provider {
        void onResponseHeaders(Map<String, List<String>> headers);
    }

    public static String[] getTlsProtocols() {
        // Returns the shared array itself, so a caller that changes it also changes the protocols
        // later sockets enable.
        return TLS_PROTOCOLS;
    }

    public static String post(String url, Map<String, String> map, byte[] body, int writePacketsEnabled, Provider provider) throws Exception {
        StringBuilder postBodyBuilder = new StringBuilder();
        // Entries follow the map's own iteration order. A null value drops the whole entry. The
        // key is appended as it is and only the value is URL-encoded.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                postBodyBuilder.append(entry.getKey());
                postBodyBuilder.append(decode("5d", 121));
                postBodyBuilder.append(URLEncoder.encode(entry.getValue(), decode("1543500957", 82)));
                postBodyBuilder.append(decode("46", 12));
            }
        }
        // Removes the separator left after the last pair. With no non-null entries nothing is
        // deleted, and the URL gets only the leading separator.
        if (postBodyBuilder.length() > 0)
            postBodyBuilder.deleteCharAt(postBodyBuilder.length() - 1);
        url = f.d(url).append(decode("5f", 29)).append(postBodyBuilder.toString()).toString();
        return send(new URL(url), body, decode("0117061a030c04131b000747460a1117175f58010011020a", 22), writePacketsEnabled, provider);
    }

    // Decodes a hex string whose bytes are chained with XOR.
    private static String decode(String str, int key) {
        try {
            int len = str.length() / 2;
            char[] data = str.toCharArray();
            byte[] da = new byte[len];
            for (int i = 0; i < len; i++) {
                int d = "0123456789abcdef".indexOf(data[2 * i]) << 4;
                int d2 = "0123456789abcdef".indexOf(data[2 * i + 1]);
                da[i] = (byte) (d | d2);
            }
            // The key is cut to a byte after the XOR, so 20 becomes 4.
            key = (byte) (key ^ 16);
            da[0] = (byte) (da[0] ^ 96);
            byte d0 = da[0];
            // Each byte is XORed with the decoded byte before it and with the key. With key 4,
            // encoded bytes 0x61 and 0x07 give 0x01, then 0x01^0x07^0x04 = 0x02.
            for (int j = 1; j < len; j++) {
                da[j] = (byte) (d0 ^ da[j] ^ key);
                d0 = da[j];
            }
            return new String(da, "UTF-8");
        } catch (Exception e) {
            // An empty input fails at da[0], which leads here and returns an empty string.
            e.printStackTrace();
            return "";
        }
    }

    private static String send(URL url, byte[] body, String contentType, int writePacketsEnabled, Provider provider) throws Exception {
        HttpURLConnection conn;
        // Only this protocol gets the TLS setup. Any other scheme uses a plain connection, and the
        // cast on that line fails if the result is not an HttpURLConnection.
        if (decode("08100c080f", 28).equals(url.getProtocol())) {
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection(Proxy.NO_PROXY);
            if (writePacketsEnabled == 2) {
                connection.setHostnameVerifier(HOSTNAME_VERIFIER);
            }
            // The constructor arguments are ignored, so passing nulls changes nothing.
            connection.setSSLSocketFactory(new TlsSocketFactory(null, null, null));
            conn = connection;
        } else {
            conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        }
        conn.setRequestProperty(decode("23153823283223604014302c", 41), contentType);
        // One constant sets both the connect timeout and the read timeout.
        conn.setConnectTimeout(AppConstants.TIMEOUT_MS);
        conn.setReadTimeout(AppConstants.TIMEOUT_MS);
        conn.setDoOutput(true);
        conn.setRequestMethod(decode("3015160d", 26));
        // Getting the output stream opens the connection. A null body makes write throw a
        // NullPointerException.
        OutputStream os = conn.getOutputStream();
        os.write(body);
        os.flush();
        int responseCode = conn.getResponseCode();
        // Any status other than 200, including other 2xx codes, is returned as text with the code
        // appended, not thrown.
        if (responseCode != 200) {
            String message = decode("23634e4f4449581b0948474a464e07431d58594c504e52590a0c43444e0a", 95) + responseCode;
            LogUtil.log(message);
            return message;
        }
        // Catching here keeps a failing callback from stopping the body from being read.
        try {
            if (provider != null)
                provider.onResponseHeaders(conn.getHeaderFields());
        } catch (Exception ex) {
        }
        InputStream is = conn.getInputStream();
        BufferedReader in = new BufferedReader(new InputStreamReader(is, decode("1533207927", 34)));
        StringBuilder sb = new StringBuilder("");
        String line;
        // readLine strips line endings, so a body of "a\nb" comes back as "ab".
        while ((line = in.readLine()) != null) {
            sb.append(line);
        }
        is.close();
        os.close();
        return sb.toString();
    }

    /**
     * Wraps a socket factory from its own SSLContext and, when AppConstants.TLS_ENABLED is set,
     * limits each new socket to the protocols from getTlsProtocols.
     */
    public static final class TlsSocketFactory extends SSLSocketFactory {

        private SSLContext sslContext;

        public TlsSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers, SecureRandom secureRandom) {
            try {
                sslContext = SSLContext.getInstance(decode("5f0a0d", 3));
                // With all nulls, the JSSE default key managers, trust managers and random source
                // are used. If either call throws, the exception is swallowed and sslContext stays
                // null, so every later method throws a NullPointerException.
                sslContext.init(null, null, null);
            } catch (Exception ex) {
            }
        }

        // Decodes a hex string whose bytes are chained with XOR; the key argument is not used.
        private static String decode(String str, int key) {
            try {
                int len = str.length() / 2;
                char[] data = str.toCharArray();
                byte[] da = new byte[len];
                for (int i = 0; i < len; i++) {
                    int d = "0123456789abcdef".indexOf(data[2 * i]) << 4;
                    int d2 = "0123456789abcdef".indexOf(data[2 * i + 1]);
                    da[i] = (byte) (d | d2);
                }
                // A fixed 11 on the first byte and 18 in the chain take the place of a key. Bytes
                // 0x0b and 0x12 give 0x00, then 0x00^0x12^18 = 0x00.
                da[0] = (byte) (da[0] ^ 11);
                byte d0 = da[0];
                for (int j = 1; j < len; j++) {
                    da[j] = (byte) (d0 ^ da[j] ^ 18);
                    d0 = da[j];
                }
                return new String(da, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        public final Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port);
            // If the flag is off, the socket keeps the context's default protocols.
            if (AppConstants.TLS_ENABLED) {
                socket.setEnabledProtocols(getTlsProtocols());
            }
            return socket;
        }

        @Override
        public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
            SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port, localAddress, localPort);
            if (AppConstants.TLS_ENABLED) {
                socket.setEnabledProtocols(getTlsProtocols());
            }
            return socket;
        }

        @Override
        public final Socket createSocket(InetAddress inetAddress, int port) throws IOException {
            SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(inetAddress, port);
            if (AppConstants.TLS_ENABLED) {
                socket.setEnabledProtocols(getTlsProtocols());
            }
            return socket;
        }

        @Override
        public final Socket createSocket(InetAddress inetAddress, int port, InetAddress localAddress, int localPort) throws IOException {
            SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(inetAddress, port, localAddress, localPort);
            if (AppConstants.TLS_ENABLED) {
                socket.setEnabledProtocols(getTlsProtocols());
            }
            return socket;
        }

        @Override
        public final Socket createSocket(Socket baseSocket, String host, int port, boolean autoClose) throws IOException {
            // Layers TLS over an already connected socket. With autoClose true, closing the TLS
            // socket also closes baseSocket.
            SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(baseSocket, host, port, autoClose);
            if (AppConstants.TLS_ENABLED) {
                socket.setEnabledProtocols(getTlsProtocols());
            }
            return socket;
        }

        @Override
        public final String[] getDefaultCipherSuites() {
            // The cipher suites are passed through unchanged. Only the protocols are narrowed.
            return sslContext.getSocketFactory().getDefaultCipherSuites();
        }

        @Override
        public final String[] getSupportedCipherSuites() {
            return sslContext.getSocketFactory().getSupportedCipherSuites();
        }
    }
}
