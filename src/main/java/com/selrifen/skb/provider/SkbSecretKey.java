package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;
import com.selrifen.skb.SecureData;

import javax.crypto.SecretKey;

/**
 * A secret key held inside the key box. Its plain bytes are never exposed: getEncoded gives null and
 * exportKey gives the wrapped form.
 */
public class SkbSecretKey implements SecretKey {

    private final String algorithm;
    private final transient SecureData secureData;

    public SkbSecretKey(String algorithm, SecureData secureData) {
        this.algorithm = algorithm;
        this.secureData = secureData;
    }

    /** Imports a key from its exported (wrapped) bytes. */
    public SkbSecretKey(String algorithm, byte[] exported) throws Exception {
        this(algorithm, Engine.createDataFromExported(exported));
    }

    public SecureData getSecureData() {
        return secureData;
    }

    /** The key size in bytes. */
    public int getSize() {
        return secureData.getSize();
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
