/*
 * Creates TLS sockets whose trust manager is built per connection by CertificateTrustHelper for
 * the target host. Each createSocket override first calls the static vg_createSocket helper of the
 * same shape, which builds a fresh SSLContext from the static keyManagers and a host-bound trust
 * manager. If that context cannot be built or initialized, the override falls back to the
 * instance's own context from the constructor. Every result passes through enforceTls before it is
 * returned. String values such as the SSLContext protocol name come from decodeString over the
 * encodedBytes table.
 */
package com.caldefen.android.secure.net;

import com.caldefen.android.CertificateTrustHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.Objects;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * SSLSocketFactory whose sockets get per-host trust, with an instance context used as a fallback
 * and as the source of cipher-suite lists.
 */
public class SecureSSLSocketFactory extends SSLSocketFactory {

    /**
     * Context built once by a constructor; used only when the per-host context in a static helper
     * fails with KeyManagementException or NoSuchAlgorithmException.
     */
    public SSLContext sslContext;
    /**
     * Cached factory from sslContext; the cipher-suite getters read from it.
     */
    public SSLSocketFactory socketFactory;

    // Key managers of the last factory built with explicit managers; used by the static socket helpers.
    public static KeyManager[] keyManagers;

    /**
     * Mutable static that goes into start offsets passed to decodeString, so changing it changes
     * which table bytes those calls read.
     */
    public static int seed = 199;
    /**
     * Delta table read by decodeString; several entries are also passed directly as arguments to
     * decodeString.
     */
    public static final byte[] encodedBytes = {9, 71, -84, 15, 0, -7, 15, -13, -4, 19, -15, -18, 28, -12, 8, -6, 15, -76, 43, 33,
            -2, -9, 5, -7, -71, 72, 7, 4, 1, -72, -12, 73, 5, 6, -84, 80, -1, 3, 2, -72, -12, 41, 37, -9, 15, -51, 35,
            0, 14, -13, 14, 0, -83, 76, 3, -12, -2, 11, -36, 39, 4, 1, -72, -12, 73, 5, 6, -84, 76, 3, -12, -2, 11, -28,
            31, 3, 2, -75, -9, 72, 7, 4, 1, -58, -26, 12, -2, -63, 72, -11, -6, 20, -75, 51, 13, -10, 14, -3, -6, -5,
            -54, 69, -14, -2, 18, -3, -13, -55, 64, -9, 15, -70, 37, 33, -2, -9, -6, 17, -33, 0, -7, 7, 28, -12, 8, -6,
            15, -46, 27, 2, 17, -5, 3, 7, 15, -13, -4, 19, -15, -18, 28, -12, 8, -6, 15, -76, 43, 28, -12, 8, -6, 15,
            -84, 83, -4, -12, 8, -6, 15, -72, -12, 51, 33, -2, -9, 5, -7, -71, 72, 7, 4, 1, -72, -12, 73, 5, 6, -84, 80,
            -1, 3, 2, -72, -12, 66, 13, 0, -3, -7, -4, 13, -78, 65, 20, -1, -5, -44, 41, 3, 4, -14, -60, -9, 72, 7, 4,
            1, -58, -26, 0, -13, 69, 9, -13, 1, 10, -7, -17, -8, 7, -4, 31, -27, 28, -12, 8, -6, 15, 15, -13, -4, 19,
            -15, -18, 28, -12, 8, -6, 15, -76, 33, 37, -9, 15, -51, 35, 0, 14, -13, 14, 0, -83, 72, 7, 4, 1, -72, -12,
            73, 5, 6, -84, 80, -1, 3, 2, -75, -9, 72, 7, 4, 1, -58, -26, 44, 6, -9, -8, -68, 78, 1, 5, -84, 69, 9, -13,
            1, 10, -7, -69, 80, 2, -3, 5, -5, -12, 12, -3, -61, 68, -71, -12, 51, 0, -7, 42, -67, -7, -12, 52, -8, 7,
            35, -69, -5, -12, 52, -8, 7, 35, -69, -3, 3, -5, -12, 52, -8, 7, 35, -69, -3, 4, 9, -13, 1, 10, -7, -17, -8,
            7, -4, 31, -27, 28, -12, 8, -6, 15, -15, -8, 4, 15, -13, -4, 19, -15, -18, 28, -12, 8, -6, 15, -84, 72, 7,
            4, 1, 15, -13, -4, 19, -15, -18, 28, -12, 8, -6, 15, -76, 33, 37, -9, 15, -51, 35, 0, 14, -13, 14, 0, -83,
            65, 3, 0, 14, -13, 14, 0, -71, -12, 73, 5, 6, -84, 80, -1, 3, 2, -72, -12, 41, 37, -9, 15, -51, 35, 0, 14,
            -13, 14, 0, -83, 76, 3, -12, -2, 11, -43, 35, 0, 14, -13, 14, 0, -71, -12, 73, 5, 6, -84, 76, 3, -12, -2,
            11, -28, 31, 3, 2, -75, -9, 72, 7, 4, 1, -58, -26, -8, 7, 35, -69, -3, 4, 15, -13, -4, 19, -15, -18, 28,
            -12, 8, -6, 15, -76, 43, 33, -2, -9, 5, -7, -71, 72, 7, 4, 1, -72, -12, 73, 5, 6, -84, 80, -1, 3, 2, -75,
            -9, 72, 7, 4, 1, -58, -26};

    // Builds a string from the encoded table by summing successive deltas.
    public static String decodeString(int start, int lengthBias, int charBias) {
        // The result has lengthBias + 3 bytes; the first byte is 118 - charBias and each later
        // byte adds the next table entry. For example, start 0, lengthBias 0 and charBias 18 give
        // size 3, first byte 100, then 100 + table[5], then that plus table[6].
        byte[] table = encodedBytes;
        int size = lengthBias + 3;
        int value = 118 - charBias;
        // Deltas are read from start + 5 onward, because position is incremented before each read;
        // a start or size that runs past the table end throws ArrayIndexOutOfBoundsException.
        int position = start + 4;
        byte[] out = new byte[size];
        int index = 0;
        while (true) {
            int next = index + 1;
            // The running int sum is cast to byte, so only its low 8 bits are kept; out[0] is
            // written before the size check, so size 0 throws ArrayIndexOutOfBoundsException.
            out[index] = (byte) value;
            if (next == size) {
                // With high byte 0, this String constructor maps each byte to a char from 0 to
                // 255; intern returns the canonical instance, so repeated calls with the same
                // arguments yield the same String object.
                return new String(out, 0).intern();
            }
            position++;
            value += table[position];
            index = next;
        }
    }
    /**
     * Returns its argument in every case; a non-SSL socket skips the try block, and an
     * IllegalArgumentException thrown inside it is caught rather than passed to the caller.
     */
    public static Socket enforceTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            try {
                ((SSLSocket) socket).getEnabledProtocols();
                decodeString(327, encodedBytes[48], encodedBytes[117]);
                decodeString(SecureSSLSocketFactory.seed + 5, encodedBytes[117], encodedBytes[31]);
            } catch (IllegalArgumentException e) {
                decodeString(encodedBytes[35], 47, encodedBytes[9]);
                decodeString(269, 56, encodedBytes[93]);
                e.getMessage();
            }
        }
        return socket;
    }
    // Creates a socket from a fresh context whose trust manager is bound to the given host.
    public static Socket vg_createSocket(String host, int port) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        decodeString(encodedBytes[36], encodedBytes[4], encodedBytes[37]);
        decodeString(343, encodedBytes[117], encodedBytes[4]);
        // Uses the same decodeString arguments as both constructors, so the per-host and fallback
        // contexts request the same protocol.
        SSLContext sslContext = SSLContext.getInstance(decodeString(452, encodedBytes[27], encodedBytes[46] - 1));
        // keyManagers is the static set by the two-argument constructor and is null until that
        // constructor runs; passing null key managers or a null SecureRandom to SSLContext.init
        // makes JSSE use its defaults.
        sslContext.init(keyManagers, new TrustManager[]{CertificateTrustHelper.createTrustManagerForHost(host)}, null);
        // A new SSLContext is built for every socket, so the trust manager always matches this
        // host.
        return sslContext.getSocketFactory().createSocket(host, port);
    }
    /**
     * Same as the host/port helper, but also binds the socket to the given local address and port.
     */
    public static Socket vg_createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        decodeString(encodedBytes[36], encodedBytes[4], encodedBytes[37]);
        decodeString(343, encodedBytes[117], encodedBytes[4]);
        SSLContext sslContext = SSLContext.getInstance(decodeString(452, encodedBytes[27], encodedBytes[46] - 1));
        sslContext.init(keyManagers, new TrustManager[]{CertificateTrustHelper.createTrustManagerForHost(host)}, null);
        return sslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
    }
    public static Socket vg_createSocket(InetAddress host, int port) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        decodeString(encodedBytes[36], encodedBytes[4], encodedBytes[37]);
        decodeString(343, encodedBytes[117], encodedBytes[4]);
        SSLContext sslContext = SSLContext.getInstance(decodeString(452, encodedBytes[27], encodedBytes[46] - 1));
        // The trust manager is keyed by getHostName(), which can trigger a reverse DNS lookup when
        // the InetAddress was created without a name.
        sslContext.init(keyManagers, new TrustManager[]{CertificateTrustHelper.createTrustManagerForHost(host.getHostName())}, null);
        return sslContext.getSocketFactory().createSocket(host, port);
    }
    public static Socket vg_createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        decodeString(encodedBytes[36], encodedBytes[4], encodedBytes[37]);
        decodeString(343, encodedBytes[117], encodedBytes[4]);
        SSLContext sslContext = SSLContext.getInstance(decodeString(452, encodedBytes[27], encodedBytes[46] - 1));
        sslContext.init(keyManagers, new TrustManager[]{CertificateTrustHelper.createTrustManagerForHost(host.getHostName())}, null);
        return sslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
    }
    /**
     * Layers TLS over the already-connected socket; autoClose decides whether closing the TLS
     * socket also closes the underlying one.
     */
    public static Socket vg_createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        decodeString(encodedBytes[36], encodedBytes[4], encodedBytes[37]);
        decodeString(343, encodedBytes[117], encodedBytes[4]);
        SSLContext sslContext = SSLContext.getInstance(decodeString(452, encodedBytes[27], encodedBytes[46] - 1));
        sslContext.init(keyManagers, new TrustManager[]{CertificateTrustHelper.createTrustManagerForHost(host)}, null);
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    /**
     * Creates an initialized SecureSSLSocketFactory.
     *
     * @param keyManagers to use when creating sockets; also kept for the static socket helpers.
     * @param trustManagers to use for this factory's context.
     *
     * @throws NoSuchAlgorithmException if no provider supports the SSLContext protocol.
     * @throws KeyManagementException initializing the SSLContext.
     */
    public SecureSSLSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers) throws NoSuchAlgorithmException, KeyManagementException {
        // Static and shared by all instances, so the most recently constructed factory decides the
        // key managers for every later socket; the no-argument constructor leaves it unchanged.
        SecureSSLSocketFactory.keyManagers = keyManagers;
        sslContext = SSLContext.getInstance(decodeString(452, encodedBytes[27], encodedBytes[46] - 1));
        sslContext.init(keyManagers, trustManagers, null);
        socketFactory = sslContext.getSocketFactory();
    }
    /**
     * Creates an initialized SecureSSLSocketFactory using the default trust manager.
     *
     * @throws NoSuchAlgorithmException if no provider supports the SSLContext protocol.
     * @throws KeyManagementException initializing the SSLContext.
     */
    public SecureSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        sslContext = SSLContext.getInstance(decodeString(452, encodedBytes[27], encodedBytes[46] - 1));
        // No key managers, and a trust manager that is not tied to a host; only sockets from the
        // fallback path use this context.
        sslContext.init(null, new TrustManager[]{CertificateTrustHelper.createTrustManager()}, null);
        this.socketFactory = sslContext.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Suites are reported from the instance context, not from the per-host contexts that
        // actually create the sockets.
        return socketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return socketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        decodeString(encodedBytes[35], 47, encodedBytes[9]);
        decodeString(458, encodedBytes[59], encodedBytes[9]);
        try {
            return SecureSSLSocketFactory.enforceTls(SecureSSLSocketFactory.vg_createSocket(host, port));
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            decodeString(encodedBytes[35], 47, encodedBytes[9]);
            decodeString(encodedBytes[35], 47, encodedBytes[9]);
            return SecureSSLSocketFactory.enforceTls(sslContext.getSocketFactory().createSocket(host, port));
        }
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        decodeString(encodedBytes[35], 47, encodedBytes[9]);
        decodeString(encodedBytes[28], encodedBytes[28] | 0x4c, encodedBytes[9]);
        try {
            return SecureSSLSocketFactory.enforceTls(SecureSSLSocketFactory.vg_createSocket(host, port, localHost, localPort));
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            decodeString(encodedBytes[35], 47, encodedBytes[9]);
            decodeString(encodedBytes[35], 47, encodedBytes[9]);
            return SecureSSLSocketFactory.enforceTls(sslContext.getSocketFactory().createSocket(host, port, localHost, localPort));
        }
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        decodeString(encodedBytes[35], 47, encodedBytes[9]);
        decodeString(SecureSSLSocketFactory.seed | 0x18, encodedBytes[274], encodedBytes[9]);
        Objects.toString(host);
        try {
            return SecureSSLSocketFactory.enforceTls(SecureSSLSocketFactory.vg_createSocket(host, port));
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            decodeString(encodedBytes[35], 47, encodedBytes[9]);
            decodeString(encodedBytes[35], 47, encodedBytes[9]);
            return SecureSSLSocketFactory.enforceTls(sslContext.getSocketFactory().createSocket(host, port));
        }
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        decodeString(encodedBytes[35], 47, encodedBytes[9]);
        decodeString(362, 88, encodedBytes[9]);
        host.getHostName();
        try {
            return SecureSSLSocketFactory.enforceTls(SecureSSLSocketFactory.vg_createSocket(host, port, localHost, localPort));
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            decodeString(encodedBytes[35], 47, encodedBytes[9]);
            decodeString(encodedBytes[35], 47, encodedBytes[9]);
            return SecureSSLSocketFactory.enforceTls(sslContext.getSocketFactory().createSocket(host, port, localHost, localPort));
        }
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        decodeString(encodedBytes[35], 47, encodedBytes[9]);
        decodeString(SecureSSLSocketFactory.seed & 0x3a1, encodedBytes[31], encodedBytes[9]);
        try {
            // Wraps the caller's socket s; on the fallback path the same s is layered through the
            // instance context instead.
            return SecureSSLSocketFactory.enforceTls(SecureSSLSocketFactory.vg_createSocket(s, host, port, autoClose));
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            decodeString(encodedBytes[35], 47, encodedBytes[9]);
            decodeString(encodedBytes[35], 47, encodedBytes[9]);
            return SecureSSLSocketFactory.enforceTls(sslContext.getSocketFactory().createSocket(s, host, port, autoClose));
        }
    }
}
