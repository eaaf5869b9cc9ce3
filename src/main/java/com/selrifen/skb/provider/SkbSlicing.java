package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;
import com.selrifen.skb.SecureData;

/**
 * Cuts an agreed secret down to a key of the named algorithm: its leading bytes, kept inside the key
 * box.
 */
public class SkbSlicing {

    public enum Algo {
        AES128("AES", 16),
        AES192("AES", 24),
        AES256("AES", 32),
        DES("DES", 8),
        DESEDE("DESede", 24);

        final String type;
        final int byteCount;

        Algo(String type, int byteCount) {
            this.type = type;
            this.byteCount = byteCount;
        }
    }

    public static SecureData adjustSecureData(Algo algo, SecureData secret) {
        return Engine.slice(secret, 0, algo.byteCount);
    }

    public static String getAlgoTypeStr(Algo algo) {
        return algo.type;
    }
}
