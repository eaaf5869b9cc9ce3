package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;
import com.selrifen.skb.KeyAgreement;
import com.selrifen.skb.SecureData;

import java.security.PrivateKey;
import java.security.PublicKey;

/** A Diffie-Hellman private key generated inside the key box, with its public key and key agreement. */
public class SkbDhPrivateKey implements PrivateKey {

    private final String algorithm;
    private final transient SecureData secureData;

    public SkbDhPrivateKey(String algorithm, SkbDhParameterSpec parameterSpec) throws Exception {
        this.algorithm = algorithm;
        this.secureData = Engine.generateSecureData(SecureData.DataType.SKB_DATA_TYPE_DH_PRIVATE_KEY,
                parameterSpec.getDhParameters());
    }

    public PublicKey getPublicKey() throws Exception {
        return Engine.getPublicKey(secureData);
    }

    public KeyAgreement getKeyAgreement() {
        return Engine.createKeyAgreement(secureData);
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
