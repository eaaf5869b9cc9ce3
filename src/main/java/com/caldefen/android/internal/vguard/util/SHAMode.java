package com.caldefen.android.internal.vguard.util;

/**
 * The digests {@link Utility#hash} can take, by their JCA names.
 */
public enum SHAMode {
    SHA1("SHA-1"),
    SHA256("SHA-256");

    public final String algorithm;

    SHAMode(String algorithm) {
        this.algorithm = algorithm;
    }
}
