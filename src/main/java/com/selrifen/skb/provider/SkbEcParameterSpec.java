package com.selrifen.skb.provider;

import com.selrifen.skb.parameters.EccParameters;

import java.security.spec.AlgorithmParameterSpec;

/** EC key generation parameters by key size in bits (256, 384 or 521). */
public class SkbEcParameterSpec implements AlgorithmParameterSpec {

    private final int keySize;

    public SkbEcParameterSpec(int keySize) {
        this.keySize = keySize;
    }

    public int getKeySize() {
        return keySize;
    }

    public EccParameters getEccParameters() {
        return new EccParameters(keySize);
    }
}
