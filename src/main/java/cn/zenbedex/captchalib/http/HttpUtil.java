/*
 * Sends a URL-encoded parameter body over HttpURLConnection and passes the response text, or an
 * error code and message, to a ResponseCallback. post builds the body from a map. On the main
 * looper's thread it hands a PostRequest to ThreadUtil.execute; on any other thread it calls
 * doRequest directly. doRequest installs an SSLContext backed by SystemTrustManager as the
 * process-wide default socket factory, opens a direct connection, writes the body and reads the
 * reply. It then restores the saved factory in its finally block. Protocol, method, charset and
 * separator strings are produced at run time by decodeBase64Xor and decodeHexXor.
 */
package cn.zenbedex.captchalib.http;

import android.os.Looper;
import android.util.Base64;

import cn.zenbedex.captchalib.config.CaptchaConfig;
import cn.zenbedex.captchalib.util.StreamCloser;
import cn.zenbedex.captchalib.util.ThreadUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class HttpUtil {

    /**
     * Only this status counts as success; any other status is passed to onFailure as the code.
     */
    private static final int HTTP_OK = 200;
    /**
     * openConnection compares this with the lower-cased URL protocol to choose the HTTPS branch.
     */
    private static final String HTTPS = decodeHexXor("", 0);
    /**
     * One verifier instance is shared by every HTTPS connection built here.
     */
    private static final HostnameVerifier HOSTNAME_VERIFIER = new SslHostnameVerifier();
    /**
     * installTrustManager saves the previous default here, and the finally block of doRequest
     * writes it back; because it is static, every call shares it.
     */
    private static SSLSocketFactory defaultSocketFactory = null;

    // Base64-decodes the input and XORs it with a repeating key.
    public static String decodeBase64Xor(String str) {
        // Any exception, including a failed Base64 decode, makes the method return null.
        try {
            byte[] data = Base64.decode(str, 0);
            byte[] key = "".getBytes();
            int dataLen = data.length;
            int keyLen = key.length;
            for (int i = 0; i < dataLen; i++) {
                // Byte i uses key byte i mod key length, so the key repeats; with a 3-byte key,
                // byte 4 uses key byte 1.
                data[i] = (byte) (data[i] ^ key[i % keyLen]);
            }
            return new String(data, "");
        } catch (Exception e) {
            return null;
        }
    }

    // Hex-decodes the input, then undoes a chained XOR keyed by the salt.
    public static String decodeHexXor(String encoded, int salt) {
        try {
            int length = encoded.length();
            char[] chars = encoded.toCharArray();
            // Two hex characters make one byte, so an odd trailing character is dropped.
            byte[] data = new byte[length / 2];
            for (int i = 0; i < length / 2; i++) {
                // A character's index in the lookup string is its nibble value, and the first
                // character of each pair is the high nibble.
                data[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[(i * 2) + 1]));
            }
            // The salt is folded with a fixed value into one key byte that is mixed into every
            // byte after the first.
            byte xorByte = (byte) (salt ^ 50);
            // The first byte only gets a fixed XOR and starts the chain.
            data[0] = (byte) (data[0] ^ 99);
            byte prev = data[0];
            for (int i = 1; i < data.length; i++) {
                // The raw byte is saved before it is overwritten, because the next byte chains on
                // the encoded value, not the decoded one.
                byte temp = data[i];
                data[i] = (byte) (data[i] ^ prev ^ xorByte);
                prev = temp;
            }
            return new String(data, "");
        } catch (Exception e) {
            // Errors are printed and turned into a null return.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs the request on the calling thread, whatever thread that is, unlike post.
     */
    public static String request(URL url, byte[] body, ResponseCallback callback) {
        return doRequest(url, body, callback);
    }

    /**
     * Returns the joined response lines, which are empty when the status is not 200 or the failure
     * comes before reading. The callback gets the same outcome through ThreadUtil.deliver.
     */
    private static String doRequest(URL url, byte[] body, ResponseCallback callback) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        BufferedReader reader = null;
        InputStreamReader inputStreamReader = null;
        StringBuilder result = new StringBuilder();
        try {
            // This must run before openConnection, because an HTTPS connection takes the default
            // socket factory that is current when it is created.
            installTrustManager();
            HttpURLConnection connection = openConnection(url);
            applyDefaults(connection);
            connection.setRequestMethod(decodeBase64Xor(""));
            // Getting the output stream needs doOutput, which applyDefaults sets, and it starts
            // sending the request.
            outputStream = connection.getOutputStream();
            outputStream.write(body);
            outputStream.flush();
            int responseCode = connection.getResponseCode();
            if (responseCode != HTTP_OK) {
                // Returns early without reading the body, so the caller gets an empty string.
                notifyFailure(callback, responseCode, decodeBase64Xor(""));
                return result.toString();
            }
            inputStream = connection.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream, decodeBase64Xor(""));
            reader = new BufferedReader(inputStreamReader);
            String line;
            // readLine strips line breaks, so a body of "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            notifySuccess(callback, result.toString());
        } catch (ConnectException e) {
            // Every failure type is reported the same way, with code -1 and the exception message,
            // which may be null.
            notifyFailure(callback, -1, e.getMessage());
        } catch (SocketTimeoutException e) {
            notifyFailure(callback, -1, e.getMessage());
        } catch (UnsupportedEncodingException e) {
            notifyFailure(callback, -1, e.getMessage());
        } catch (ProtocolException e) {
            notifyFailure(callback, -1, e.getMessage());
        } catch (IOException e) {
            notifyFailure(callback, -1, e.getMessage());
        } catch (Exception e) {
            notifyFailure(callback, -1, e.getMessage());
        } finally {
            // Restore the socket factory that installTrustManager replaced
            HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory);
            StreamCloser.close(inputStream);
            StreamCloser.close(outputStream);
            StreamCloser.close(reader);
            StreamCloser.close(inputStreamReader);
        }
        return result.toString();
    }

    private static void applyDefaults(HttpURLConnection connection) {
        connection.setConnectTimeout(CaptchaConfig.getTimeoutMillis());
        // The read timeout is fixed at ten seconds, while the connect timeout comes from
        // CaptchaConfig.
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
    }

    private static HttpURLConnection openConnection(URL url) throws IOException {
        // The protocol is lower-cased first, so the letter case of the URL scheme does not change
        // which branch is taken.
        return HTTPS.equals(url.getProtocol().toLowerCase()) ? buildHttpsConnection(url) : buildHttpConnection(url);
    }

    private static HttpURLConnection buildHttpConnection(URL url) throws IOException {
        // Proxy.NO_PROXY makes the connection go direct and ignores any system proxy setting.
        return (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
    }

    private static HttpsURLConnection buildHttpsConnection(URL url) throws IOException {
        HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection(Proxy.NO_PROXY);
        httpsConnection.setHostnameVerifier(HOSTNAME_VERIFIER);
        return httpsConnection;
    }

    private static void installTrustManager() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
        SSLContext sslContext;
        TrustManager[] trustManagers = {new SystemTrustManager()};
        // The protocol name comes from decodeHexXor with salt 23; the context trusts only what
        // SystemTrustManager accepts.
        sslContext = SSLContext.getInstance(decodeHexXor("", 23));
        // A null key-manager array means no client certificate is offered.
        sslContext.init(null, trustManagers, new SecureRandom());
        defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }

    /**
     * i is the HTTP status or -1. A null callback drops the result, and delivery goes through
     * ThreadUtil rather than a direct call.
     */
    private static void notifyFailure(ResponseCallback callback, int i, String failMsg) {
        if (callback != null) {
            ThreadUtil.deliver(new ResultDelivery(callback, i, failMsg));
        }
    }

    private static void notifySuccess(ResponseCallback callback, String body) {
        if (callback != null) {
            ThreadUtil.deliver(new StringDelivery(callback, body));
        }
    }

    public static void post(String url, Map<String, String> params, ResponseCallback callback) {
        byte[] body = null;
        try {
            URL requestUrl = new URL(url);
            StringBuilder postBody = new StringBuilder();
            Set<Map.Entry<String, String>> set = params.entrySet();
            for (Map.Entry<String, String> entry : set) {
                // Entries whose value is null are skipped along with their key.
                if (entry.getValue() == null) {
                    continue;
                }
                String decodeValue = URLEncoder.encode(entry.getValue(), decodeHexXor("", 35));
                // Each pair is written as key, separator, encoded value and then a trailing
                // separator; keys are not URL-encoded.
                postBody.append(entry.getKey()).append(decodeHexXor("", 80)).append(decodeValue).append(decodeHexXor("", 55));
            }
            if (postBody.length() > 0) {
                // Removes the single trailing character left after the last pair; an empty map
                // leaves an empty body.
                postBody.deleteCharAt(postBody.length() - 1);
            }
            body = postBody.toString().getBytes(decodeBase64Xor(""));
            String currentThreadName = Thread.currentThread().getName();
            String mainThreadName = Looper.getMainLooper().getThread().getName();
            // Threads are compared by name. On the main thread the request is queued and post
            // returns at once; on any other thread post blocks until the response is handled.
            if (currentThreadName.equals(mainThreadName)) {
                ThreadUtil.execute(new PostRequest(requestUrl, body, callback));
            } else {
                doRequest(requestUrl, body, callback);
            }
        } catch (MalformedURLException e) {
            if (callback != null) {
                // These errors happen before any connection is made and reach the callback
                // directly on the calling thread, not through ThreadUtil.
                callback.onFailure(-1, e.getMessage());
            }
        } catch (UnsupportedEncodingException e) {
            if (callback != null) {
                callback.onFailure(-1, e.getMessage());
            }
        }
    }

    public interface ResponseCallback {

        void onSuccess(String res);

        void onFailure(int code, String errMsg);
    }
}
