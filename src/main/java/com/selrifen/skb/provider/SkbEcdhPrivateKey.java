package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;
import com.selrifen.skb.KeyAgreement;
import com.selrifen.skb.SecureData;

import java.security.PrivateKey;
import java.security.PublicKey;

/** An ECDH private key generated inside the key box, with its public key and key agreement. */
public class SkbEcdhPrivateKey implements PrivateKey {

    private final String algorithm;
    private final int keySize;
    private final transient SecureData secureData;

    public SkbEcdhPrivateKey(String algorithm, SkbEcParameterSpec parameterSpec) throws Exception {
        this.algorithm = algorithm;
        this.keySize = parameterSpec.getKeySize();
        this.secureData = Engine.generateSecureData(SecureData.DataType.SKB_DATA_TYPE_ECC_PRIVATE_KEY,
                parameterSpec.getEccParameters());
    }

    public PublicKey getPublicKey() throws Exception {
        return Engine.getPublicKey(secureData);
    }

    public KeyAgreement getKeyAgreement() {
        return Engine.createKeyAgreement(secureData);
    }

    /** The key size in bits. */
    public int getKeySize() {
        return keySize;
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
