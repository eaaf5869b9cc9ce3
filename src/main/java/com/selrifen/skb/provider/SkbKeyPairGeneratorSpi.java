/*
 * Creates elliptic-curve and Diffie-Hellman key pairs for the JCA KeyPairGenerator service,
 * keeping the secret half inside Engine SecureData. The constructor fixes the algorithm. One of
 * the initialize overloads must then store a parameter spec in the public fields. generateKeyPair
 * branches on the algorithm to pick the spec and key classes that build the pair.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;
import com.selrifen.skb.SecureData;
import com.selrifen.skb.parameters.EccParameters;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public final class SkbKeyPairGeneratorSpi extends KeyPairGeneratorSpi {
    /**
     * Constant names are matched against the upper-cased provider name, so "ecdh" selects ECDH.
     */
    public enum Algo {
        EC,
        ECDH,
        DH,
    }

    public final Algo algorithm;
    public SkbEcParameterSpec ecParamSpec;
    public SkbDhParameterSpec dhParamSpec;

    public SkbKeyPairGeneratorSpi(String algoName) {
        SkbIntegrity.selfIntegrityChecking();
        // An unknown name throws IllegalArgumentException from valueOf, so the provider cannot be
        // created.
        this.algorithm = Algo.valueOf(algoName.toUpperCase());
        ecParamSpec = null;
        dhParamSpec = null;

    }

    @Override
    public void initialize(int keysize, SecureRandom random) {
        // Only the EC branches ever read ecParamSpec. Under DH a key size gives no parameters, so
        // it is rejected here.
        if (algorithm == Algo.EC || algorithm == Algo.ECDH) {
            this.ecParamSpec = new SkbEcParameterSpec(keysize);
        } else {
            throw new RuntimeException("Operation not supported for algorithm: " + algorithm.toString());
        }
    }

    @Override
    public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
        // The spec is stored by its class alone, whatever the algorithm. A DH spec given to an EC
        // generator leaves ecParamSpec unchanged, and the failure only shows at generation time.
        if (params instanceof SkbEcParameterSpec) {
            this.ecParamSpec = (SkbEcParameterSpec) params;
        } else if (params instanceof SkbDhParameterSpec) {
            this.dhParamSpec = (SkbDhParameterSpec) params;
        } else {
            throw new InvalidAlgorithmParameterException("Operation not supported for algorithm parameter class: " + params.getClass());
        }
    }

    @Override
    public KeyPair generateKeyPair() {
        // Every exception here is rethrown wrapped in one RuntimeException, including the
        // unsupported-algorithm one below. Calling generateKeyPair before initialize gives a
        // NullPointerException, which is wrapped the same way.
        try {
            String algo = algorithm.toString();
            if (algorithm == Algo.EC) {
                EccParameters params = ecParamSpec.getEccParameters();
                SecureData privateSecureData = Engine.generateSecureData(SecureData.DataType.SKB_DATA_TYPE_ECC_PRIVATE_KEY, params);
                SkbPrivateKey privateKey = new SkbPrivateKey(algo, privateSecureData);
                // The public key is derived from the freshly generated private key.
                SkbEcPublicKeySpec publicKeySpec = new SkbEcPublicKeySpec(algo, this.ecParamSpec, privateKey);
                final PublicKey publicKey = publicKeySpec.getPublicKey();
                return new KeyPair(publicKey, privateKey);
            } else if (algorithm == Algo.ECDH) {
                // For ECDH and DH the private key object builds its own key material from the spec
                // and supplies the matching public key.
                SkbEcdhPrivateKey privateKey = new SkbEcdhPrivateKey(algo, this.ecParamSpec);
                final PublicKey publicKey = privateKey.getPublicKey();
                return new KeyPair(publicKey, privateKey);
            } else if (algorithm == Algo.DH) {
                SkbDhPrivateKey privateKey = new SkbDhPrivateKey(algo, dhParamSpec);
                final PublicKey publicKey = privateKey.getPublicKey();
                return new KeyPair(publicKey, privateKey);
            } else {
                throw new RuntimeException("Operation not supported for algorithm: " + algo);
            }
        } catch (Exception e) {
            throw new RuntimeException("Failed to generate key pair", e);
        }
    }
}
