/*
 * Combines static Base64 and IV-framed encryption helpers, synchronized on the class, with
 * instance settings (host, port, timeout, path, secure flag). The setters change those settings in
 * place and return this for chaining, and newBuilder hands this instance to a NetworkConfig.
 * encrypt prepends a fresh random 16-byte IV from generateIv to the CryptoUtils output, and
 * decrypt splits it off again, so the two work as a pair.
 */
package com.caldefen.android;

import android.content.Context;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * Base64 and cipher helpers, plus fluent settings.
 */
public class ByteDecoder {

    public final Context context;
    public String host = "";
    public int port = 0;
    public int timeout = 0;
    public String path = "";
    public boolean secure;

    public ByteDecoder(Context context) {
        this.context = context;
    }

    public static synchronized byte[] base64Decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static synchronized String base64Encode(byte[] data) {
        // Base64.DEFAULT wraps long output into lines and ends it with a newline; trim removes
        // only the outer whitespace, so line breaks inside long output remain.
        return new String(Base64.encode(data, Base64.DEFAULT)).trim().intern();
    }

    /** Prepends the random 16-byte IV to the cipher text. */
    public static synchronized byte[] encrypt(byte[] plain, byte[] key) {
        if (plain == null || key == null) {
            return new byte[0];
        }
        byte[] iv = generateIv();
        byte[] encrypted = CryptoUtils.encrypt(plain, key, iv);
        byte[] result = new byte[iv.length + encrypted.length];
        // The layout is the IV in bytes 0–15 followed by the cipher text; the fixed 16 matches the
        // IV length from generateIv.
        System.arraycopy(iv, 0, result, 0, 16);
        System.arraycopy(encrypted, 0, result, 16, encrypted.length);
        return result;
    }

    /** Expects the 16-byte IV in front of the cipher text. */
    public static synchronized byte[] decrypt(byte[] data, byte[] key) {
        if (data == null || data.length <= 0 || key == null) {
            return new byte[0];
        }
        byte[] iv = new byte[16];
        // data must be at least 16 bytes long; a 16-byte input leaves an empty cipher text.
        byte[] cipherText = new byte[data.length - 16];
        System.arraycopy(data, 0, iv, 0, 16);
        System.arraycopy(data, 16, cipherText, 0, cipherText.length);
        return CryptoUtils.decrypt(cipherText, key, iv);
    }

    public static synchronized byte[] encryptWithZeroIv(byte[] plain, byte[] key) {
        if (plain != null && key != null) {
            // The output carries no IV prefix, so it is not in the format that decrypt expects.
            return CryptoUtils.encrypt(plain, key, new byte[16]);
        }
        return new byte[0];
    }

    public static synchronized byte[] generateIv() {
        // Calling into SeedGenerator first forces its static initializer to run before
        // SecureRandom is created.
        SeedGenerator.warmUp();
        SecureRandom random = new SecureRandom();
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        return iv;
    }

    public NetworkConfig newBuilder() {
        return new NetworkConfig(this, (byte) 0);
    }

    public ByteDecoder setPort(int port) {
        this.port = port;
        return this;
    }

    public ByteDecoder setHost(String host) {
        this.host = host;
        return this;
    }

    public ByteDecoder setSecure(boolean secure) {
        this.secure = secure;
        return this;
    }

    public ByteDecoder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public ByteDecoder setPath(String path) {
        this.path = path;
        return this;
    }
}
