/*
 * Computes JCA message digests by feeding bytes into an Engine digest Transform. One Transform is
 * live at a time. Updates append to it, and a digest reads its output and then replaces it with a
 * fresh Transform built from the same fixed parameters. Checked failures from the engine are
 * rethrown as RuntimeException because the SPI methods cannot declare them.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;
import com.selrifen.skb.Transform;
import com.selrifen.skb.parameters.DigestTransformParameters;

import java.security.MessageDigestSpi;
import java.util.HashMap;
import java.util.Map;

public final class SkbMessageDigestSpi extends MessageDigestSpi {
    /**
     * Keys are upper case because the constructor upper-cases the requested name, so "sha-256"
     * maps to SHA-256.
     */
    public static final Map<String, Transform.DigestAlgorithm> SKB_ALGORITHM_MAP = new HashMap<>();
    static {
        SKB_ALGORITHM_MAP.put("SHA-1", Transform.DigestAlgorithm.SKB_DIGEST_ALGORITHM_SHA1);
        SKB_ALGORITHM_MAP.put("SHA-224", Transform.DigestAlgorithm.SKB_DIGEST_ALGORITHM_SHA224);
        SKB_ALGORITHM_MAP.put("SHA-256", Transform.DigestAlgorithm.SKB_DIGEST_ALGORITHM_SHA256);
        SKB_ALGORITHM_MAP.put("SHA-384", Transform.DigestAlgorithm.SKB_DIGEST_ALGORITHM_SHA384);
        SKB_ALGORITHM_MAP.put("SHA-512", Transform.DigestAlgorithm.SKB_DIGEST_ALGORITHM_SHA512);
        SKB_ALGORITHM_MAP.put("MD5", Transform.DigestAlgorithm.SKB_DIGEST_ALGORITHM_MD5);
    }

    public Transform transform;
    public final DigestTransformParameters params;

    public SkbMessageDigestSpi(String algoName) {
        super();
        SkbIntegrity.selfIntegrityChecking();
        // A name missing from the map yields null, which is passed to DigestTransformParameters as
        // it stands.
        Transform.DigestAlgorithm algorithm = SKB_ALGORITHM_MAP.get(algoName.toUpperCase());
        this.params = new DigestTransformParameters(algorithm);
        try {
            this.transform = Engine.createTransform(Transform.TransformType.SKB_TRANSFORM_TYPE_DIGEST, params);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public byte[] engineDigest() {
        try {
            // The first call, with a null buffer, returns the output size. A SHA-256 transform
            // returns 32, and the second call fills that array.
            byte[] result = new byte[transform.getOutput(null)];
            transform.getOutput(result);
            // The reset follows the JCA rule that digesting starts a new computation. The next
            // update goes to a fresh transform rather than one whose output was already read.
            engineReset();
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void engineReset() {
        try {
            // Resetting discards the old transform and creates a new one from the unchanged
            // params. No clearing call is made on the old one.
            this.transform = Engine.createTransform(Transform.TransformType.SKB_TRANSFORM_TYPE_DIGEST, params);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void engineUpdate(byte input) {
        try {
            // A single byte is wrapped in a one-element array so it uses the same addBytes path as
            // bulk input.
            byte[] inputBytes = new byte[]{input};
            transform.addBytes(inputBytes);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void engineUpdate(byte[] bytes, int offset, int length) {
        try {
            transform.addBytes(bytes, offset, length);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
