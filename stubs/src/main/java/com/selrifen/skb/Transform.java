// Stand-in for the secure key box's native transforms (message digests).
package com.selrifen.skb;

import com.selrifen.skb.parameters.DigestTransformParameters;

import java.security.MessageDigest;

public class Transform {

    public enum TransformType {
        SKB_TRANSFORM_TYPE_DIGEST
    }

    public enum DigestAlgorithm {
        SKB_DIGEST_ALGORITHM_SHA1("SHA-1"),
        SKB_DIGEST_ALGORITHM_SHA224("SHA-224"),
        SKB_DIGEST_ALGORITHM_SHA256("SHA-256"),
        SKB_DIGEST_ALGORITHM_SHA384("SHA-384"),
        SKB_DIGEST_ALGORITHM_SHA512("SHA-512"),
        SKB_DIGEST_ALGORITHM_MD5("MD5");

        final String jcaName;

        DigestAlgorithm(String jcaName) {
            this.jcaName = jcaName;
        }
    }

    final MessageDigest digest;
    byte[] result;

    Transform(DigestTransformParameters parameters) throws Exception {
        digest = MessageDigest.getInstance(parameters.getAlgorithm().jcaName);
    }

    public void addBytes(byte[] bytes) {
        addBytes(bytes, 0, bytes.length);
    }

    public void addBytes(byte[] bytes, int offset, int length) {
        if (result != null) {
            throw new IllegalStateException("Transform already finished");
        }
        digest.update(bytes, offset, length);
    }

    /**
     * With null, returns the output size; otherwise writes the output into buffer and returns its
     * size.
     */
    public int getOutput(byte[] buffer) {
        if (buffer == null) {
            return digest.getDigestLength();
        }
        if (result == null) {
            result = digest.digest();
        }
        System.arraycopy(result, 0, buffer, 0, result.length);
        return result.length;
    }
}
