/*
 * Extends the Apache DefaultHttpClient so that connections go through its own scheme registry. The
 * registry maps one scheme to a plain socket factory on port 80 and another to a
 * StrictSSLSocketFactory with the strict hostname verifier on port 443. The client calls
 * createClientConnectionManager when it needs a manager, and the scheme names come from
 * decodeString. A SingleClientConnManager manages one connection at a time.
 */
package com.caldefen.android.secure.net;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpParams;

@Deprecated
public class SecureHttpClient extends DefaultHttpClient {
    public static final byte[] decodeTable;
    /**
     * Within this class, used only as the mask seed & 184 in the failure path. With 110 this gives
     * 40.
     */
    public static int seed = 110;

    static {
        decodeTable = new byte[]{};
    }

    public SecureHttpClient(HttpParams params) {
        super(params);
    }

    public SecureHttpClient() {
    }

    public ClientConnectionManager createClientConnectionManager() {
        SchemeRegistry registry = new SchemeRegistry();
        byte plainKey = decodeTable[39];
        registry.register(new Scheme(decodeString(decodeTable[39] - 1, plainKey, plainKey - 1).intern(), PlainSocketFactory.getSocketFactory(), 80));
        byte secureKey = decodeTable[39];
        registry.register(new Scheme(decodeString(secureKey, secureKey, decodeTable[50]).intern(), createStrictSocketFactory(), 443));
        // Passes getParams(), so parameters given to the HttpParams constructor also reach the
        // connection manager.
        return new SingleClientConnManager(getParams(), registry);
    }

    public static StrictSSLSocketFactory createStrictSocketFactory() {
        StrictSSLSocketFactory sslSocketFactory = null;
        // If construction or setup throws, the exception is caught and the factory reference that
        // is returned stays null.
        try {
            sslSocketFactory = new StrictSSLSocketFactory();
            sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        } catch (Exception e) {
            int key = decodeTable[39] - 1;
            decodeString(seed & 184, key, key | 47).intern();
            int key2 = decodeTable[39] - 1;
            decodeString(seed & 184, key2, key2 | 47).intern();
        }
        return sslSocketFactory;
    }

    // Decodes an obfuscated string from the byte table.
    public static String decodeString(int lengthKey, int valueKey, int offsetKey) {
        // Produces lengthKey+4 bytes. The first byte is valueKey*5+99, and each later byte adds
        // table[index]-1, with index starting at 51-offsetKey and increasing.
        int value = valueKey * 5 + 99;
        int index = 51 - offsetKey;
        int length = lengthKey + 4;
        byte[] table = decodeTable;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            byte delta = table[index];
            pos++;
            index++;
            value = value + delta - 1;
        }
    }
}
