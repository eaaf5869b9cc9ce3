/*
 * Apache HTTP client socket factory that builds each socket from a fresh SSLContext with a trust
 * manager from CertificateTrustHelper, host-bound for layered sockets. createSocket() and the
 * layered createSocket call static vg_createSocket helpers and fall back to the instance context
 * when building the helper's context fails with KeyManagementException or
 * NoSuchAlgorithmException. enforceTls then sets the enabled protocols on each SSLSocket. The
 * protocol name and the other strings come from decodeString over this class's own delta table.
 */
package com.caldefen.android.secure.net;

import com.caldefen.android.CertificateTrustHelper;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Socket factory for the Apache HTTP client that creates sockets trusting through CertificateTrustHelper and
 * restricts the enabled protocols of the sockets it returns.
 */
@Deprecated
public class StrictSSLSocketFactory extends SSLSocketFactory {
    /**
     * Fallback context built in the constructor with the host-independent trust manager.
     */
    public SSLContext sslContext;
    /**
     * Subtracted from to give the table start used by one decodeString call in the layered helper.
     */
    public static int offset = 27;
    public static final byte[] encodedBytes = {110, 43, 23, 19, -15, -8, 4, 15, -13, -4, 19, -15, -18, 28, -12, 8, -6, 15, -84, 78,
            1, -79, 72, 7, 4, 1, 0, -7, 12, -2, -63, 72, -11, -6, 20, -75, 51, 13, -10, 14, -3, -6, -5, -54, 69, -14,
            -2, 18, -3, -13, -55, 64, -9, 15, -70, 37, 33, -2, -9, -6, 17, -33, 0, -7, 7, 28, -12, 8, -6, 15, -46, 27,
            2, 17, -5, 3, 7, 15, -13, -4, 19, -15, -18, 28, -12, 8, -6, 15, -76, 43, 28, -12, 8, -6, 15, -84, 83, -4,
            -12, 8, -6, 15, -72, -12, 51, 33, -2, -9, 5, -7, -71, 72, 7, 4, 1, -72, -12, 73, 5, 6, -84, 80, -1, 3, 2,
            -72, -12, 66, 13, 0, -3, -7, -4, 13, -78, 65, 20, -1, -5, -44, 41, 3, 4, -14, -60, -9, 72, 7, 4, 1, -58,
            -26, -8, 7, 35, -69, 44, 6, -9, -8, -68, 78, 1, 5, -84, 69, 9, -13, 1, 10, -7, -69, 80, 2, -3, 5, -5, -12,
            12, -3, -61, 68, -71, -12, 51, 0, -7, 42, -67, -7, -12, 52, -8, 7, 35, -69, -5, -12, 52, -8, 7, 35, -69, -3,
            3, -5, -12, 52, -8, 7, 35, -69, -3, 4, -15, -8, 4, 15, -13, -4, 19, -15, -18, 28, -12, 8, -6, 15, -84, 72,
            7, 4, 1, -8, 7, 35, -69, -3, 4, -8, 7, 35, -69, -3, 3};
    // Builds a string from the encoded table by summing successive deltas.
    public static String decodeString(int charBias, int lengthBias, int startBias) {
        // Parameters differ from the other factory's decoder: size is 76 - lengthBias and reading
        // starts at 239 - startBias. For example, charBias 10, lengthBias 73 and startBias 39 give
        // 3 bytes: 108, then 108 + table[200], then that plus table[201].
        int value = 118 - charBias;
        byte[] table = encodedBytes;
        int position = 239 - startBias;
        int size = 76 - lengthBias;
        byte[] out = new byte[size];
        int last = size - 1;
        int index = 0;
        while (true) {
            out[index] = (byte) value;
            if (index == last) {
                return new String(out, 0).intern();
            }
            // The delta at the current position is read before position advances, so the first
            // delta comes from the start index itself.
            byte step = table[position];
            index++;
            position++;
            value += step;
        }
    }

    public static Socket enforceTls(Socket socket) {
        if (socket != null && socket instanceof SSLSocket) {
            // setEnabledProtocols throws IllegalArgumentException for an unsupported name; the
            // catch keeps that from reaching the caller, and the socket is still returned.
            try {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{decodeString(encodedBytes[154] - 1, -encodedBytes[110], -encodedBytes[110] | 0x10), decodeString(encodedBytes[154] - 1, encodedBytes[44], encodedBytes[26]), protocolName});

                String[] supportedProtocols = ((SSLSocket) socket).getSupportedProtocols();
                ((SSLSocket) socket).setEnabledCipherSuites(supportedProtocols);

            } catch (IllegalArgumentException e) {
                decodeString(encodedBytes[3], -encodedBytes[151], 211);

                decodeString(encodedBytes[36], encodedBytes[60], encodedBytes[96]);

                e.getMessage();
            }
        }

        return socket;
    }

    /**
     * Returns an unconnected socket from a new context with no key managers and the
     * host-independent trust manager.
     */
    public static Socket vg_createSocket() throws IOException, NoSuchAlgorithmException, KeyManagementException {
        decodeString(encodedBytes[75], encodedBytes[117], 213);

        decodeString(encodedBytes[26], encodedBytes[26] | 0x35, 235);

        SSLContext sslContext = SSLContext.getInstance(protocolName);
        sslContext.init(null, new TrustManager[] {CertificateTrustHelper.createTrustManager()}, null);

        return sslContext.getSocketFactory().createSocket();
    }

    // Creates a layered socket from a fresh context whose trust manager is bound to the given host.
    public static Socket vg_createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        decodeString(encodedBytes[75], encodedBytes[117], 213);

        byte[] table = encodedBytes;

        decodeString(table[26], table[26] | 0x38, offset - 2);

        SSLContext sslContext = SSLContext.getInstance(protocolName);
        // Trust is bound to the host named by the caller, not to the address the underlying socket
        // is connected to.
        sslContext.init(null, new TrustManager[] {CertificateTrustHelper.createTrustManagerForHost(host)}, null);

        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    /**
     * Static initializers run in textual order, so this must stay after encodedBytes; placed
     * earlier, decodeString would read a null table and class initialization would fail.
     */
    public static String protocolName = decodeString(encodedBytes[154] - 1, encodedBytes[44], encodedBytes[119]);


    /**
     * Creates an initialized StrictSSLSocketFactory using the default trust manager.
     *
     * @throws NoSuchAlgorithmException if no provider supports the SSLContext protocol.
     * @throws KeyManagementException initializing the SSLContext.
     */
    public StrictSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        // Passing a null truststore to the Apache superclass; both overridden createSocket methods
        // build sockets from their own contexts instead.
        super((KeyStore) null);
        sslContext = SSLContext.getInstance(protocolName);
        sslContext.init(null, new TrustManager[]{CertificateTrustHelper.createTrustManager()}, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        try {
            // The unconnected socket gets its protocols set before the caller connects it.
            return enforceTls(vg_createSocket());
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            decodeString(encodedBytes[3], -encodedBytes[151], 211);
            decodeString(encodedBytes[3], -encodedBytes[151], 211);

            return enforceTls(sslContext.getSocketFactory().createSocket());
        }
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        decodeString(encodedBytes[3], -encodedBytes[151], 211);

        decodeString(encodedBytes[3], encodedBytes[26], encodedBytes[26] | 0xa2);

        try {
            return enforceTls(vg_createSocket(s, host, port, autoClose));
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            decodeString(encodedBytes[3], -encodedBytes[151], 211);

            decodeString(encodedBytes[3], -encodedBytes[151], 211);

            return enforceTls(sslContext.getSocketFactory().createSocket(s, host, port, autoClose));
        }
    }
}
