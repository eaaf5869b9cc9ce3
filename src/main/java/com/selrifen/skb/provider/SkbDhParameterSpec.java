package com.selrifen.skb.provider;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.DHParameterSpec;

/** Diffie-Hellman parameters: prime modulus p and base g. */
public class SkbDhParameterSpec implements AlgorithmParameterSpec {

    private final BigInteger p;
    private final BigInteger g;

    public SkbDhParameterSpec(BigInteger p, BigInteger g) {
        this.p = p;
        this.g = g;
    }

    public DHParameterSpec getDhParameters() {
        return new DHParameterSpec(p, g);
    }
}
