package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;
import com.selrifen.skb.SecureData;

import java.security.PrivateKey;

/** A private key held inside the key box; only its wrapped export leaves it. */
public class SkbPrivateKey implements PrivateKey {

    private final String algorithm;
    private final transient SecureData secureData;

    public SkbPrivateKey(String algorithm, SecureData secureData) {
        this.algorithm = algorithm;
        this.secureData = secureData;
    }

    public SkbPrivateKey(String algorithm, byte[] exported) throws Exception {
        this(algorithm, Engine.createDataFromExported(exported));
    }

    public SecureData getSecureData() {
        return secureData;
    }

    public byte[] exportKey() throws Exception {
        return secureData.export();
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public String getFormat() {
        return null;
    }

    @Override
    public byte[] getEncoded() {
        return null;
    }
}
