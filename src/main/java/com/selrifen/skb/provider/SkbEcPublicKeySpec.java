package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;

import java.security.PublicKey;
import java.security.spec.KeySpec;

/** The public half of an EC private key held in the key box. */
public class SkbEcPublicKeySpec implements KeySpec {

    private final String algorithm;
    private final SkbEcParameterSpec parameterSpec;
    private final PublicKey publicKey;

    public SkbEcPublicKeySpec(String algorithm, SkbEcParameterSpec parameterSpec, SkbPrivateKey privateKey) throws Exception {
        this.algorithm = algorithm;
        this.parameterSpec = parameterSpec;
        this.publicKey = Engine.getPublicKey(privateKey.getSecureData());
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }
}
