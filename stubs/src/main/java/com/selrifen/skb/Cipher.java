// Stand-in for the secure key box's native cipher: runs the block cipher on a key that stays inside
// the box (the JVM's own AES/DES underneath).
package com.selrifen.skb;

import com.selrifen.skb.parameters.CipherParameters;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Cipher {

    public static final int ENCRYPT_MODE = javax.crypto.Cipher.ENCRYPT_MODE;
    public static final int DECRYPT_MODE = javax.crypto.Cipher.DECRYPT_MODE;

    public enum CipherAlgorithm {
        SKB_CIPHER_ALGORITHM_NULL("", ""),
        SKB_CIPHER_ALGORITHM_AES_128_ECB("AES", "ECB"),
        SKB_CIPHER_ALGORITHM_AES_192_ECB("AES", "ECB"),
        SKB_CIPHER_ALGORITHM_AES_256_ECB("AES", "ECB"),
        SKB_CIPHER_ALGORITHM_AES_128_CBC("AES", "CBC"),
        SKB_CIPHER_ALGORITHM_AES_192_CBC("AES", "CBC"),
        SKB_CIPHER_ALGORITHM_AES_256_CBC("AES", "CBC"),
        SKB_CIPHER_ALGORITHM_AES_128_CTR("AES", "CTR"),
        SKB_CIPHER_ALGORITHM_AES_192_CTR("AES", "CTR"),
        SKB_CIPHER_ALGORITHM_AES_256_CTR("AES", "CTR");

        final String algorithm;
        final String mode;

        CipherAlgorithm(String algorithm, String mode) {
            this.algorithm = algorithm;
            this.mode = mode;
        }
    }

    public enum CipherDirection {
        SKB_CIPHER_DIRECTION_ENCRYPT,
        SKB_CIPHER_DIRECTION_DECRYPT
    }

    final CipherAlgorithm algorithm;
    final CipherDirection direction;
    final CipherParameters parameters;
    final SecureData key;

    Cipher(CipherAlgorithm algorithm, CipherDirection direction, CipherParameters parameters, SecureData key) {
        this.algorithm = algorithm;
        this.direction = direction;
        this.parameters = parameters;
        this.key = key;
    }

    /**
     * Encrypts or decrypts inputLen bytes in one pass (no padding) and returns the number of bytes
     * written to output. The iv is used by CBC and CTR.
     */
    public int processBuffer(byte[] input, int inputOffset, int inputLen, byte[] iv, byte[] output, int outputOffset)
            throws Exception {
        javax.crypto.Cipher jce = javax.crypto.Cipher.getInstance(algorithm.algorithm + "/" + algorithm.mode + "/NoPadding");
        int opmode = direction == CipherDirection.SKB_CIPHER_DIRECTION_ENCRYPT ? ENCRYPT_MODE : DECRYPT_MODE;
        SecretKeySpec keySpec = new SecretKeySpec(key.material, algorithm.algorithm);
        if ("ECB".equals(algorithm.mode)) {
            jce.init(opmode, keySpec);
        } else {
            jce.init(opmode, keySpec, new IvParameterSpec(iv));
        }
        return jce.doFinal(input, inputOffset, inputLen, output, outputOffset);
    }
}
