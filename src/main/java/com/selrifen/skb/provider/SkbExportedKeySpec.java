package com.selrifen.skb.provider;

import java.security.spec.KeySpec;

/**
 * A key as exported from the key box: its algorithm and its wrapped bytes. Importing it through the
 * provider's key factories gives the key back inside the box.
 */
public class SkbExportedKeySpec implements KeySpec {

    private final String algorithm;
    private final byte[] encoded;

    public SkbExportedKeySpec(String algorithm, byte[] encoded) {
        this.algorithm = algorithm;
        this.encoded = encoded.clone();
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public byte[] getEncoded() {
        return encoded.clone();
    }
}
