/*
 * Turns secret-key material into SkbSecretKey objects held as Engine SecureData, and turns such
 * keys back into exported specs, for one algorithm fixed at construction. Every import and export
 * path first checks that the incoming algorithm name matches that fixed algorithm. Plain bytes
 * from SecretKeySpec, DESKeySpec, DESedeKeySpec or foreign RAW keys are imported through
 * generateSecretKeyFromPlain. Exported specs round-trip through SkbSecretKey directly.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Cipher;
import com.selrifen.skb.Engine;
import com.selrifen.skb.SecureData;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class SkbSecretKeyFactorySpi extends SecretKeyFactorySpi {
    public static final String SECRET_KEY_FORMAT = "RAW";

    /**
     * Constants are upper-cased JCA names, so "DESede" maps to DESEDE and "HmacSHA256" maps to
     * HMACSHA256.
     */
    public enum Algo {
        AES,
        DES,
        DESEDE,
        HMACSHA1,
        HMACSHA224,
        HMACSHA256,
        HMACSHA384,
        HMACSHA512,
        HMACMD5,
    }

    public final Algo algorithm;

    public SkbSecretKeyFactorySpi(String algoName) {
        SkbIntegrity.selfIntegrityChecking();
        this.algorithm = Algo.valueOf(algoName.toUpperCase());
    }

    @Override
    public SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof SkbExportedKeySpec) {
            try {
                SkbExportedKeySpec exportedKeySpec = (SkbExportedKeySpec) keySpec;
                // A mismatched algorithm also lands in the catch. Callers then see it as "Failed
                // to import secret key", with the mismatch as the cause.
                checkKeySpecAlgorithm(exportedKeySpec.getAlgorithm());
                return new SkbSecretKey(exportedKeySpec.getAlgorithm(), exportedKeySpec.getEncoded());
            } catch (Exception e) {
                throw new InvalidKeySpecException("Failed to import secret key", e);
            }
        } else if (keySpec instanceof SecretKeySpec) {
            SecretKeySpec secretKeySpec = (SecretKeySpec) keySpec;
            // The check is exact and case-sensitive, while engineTranslateKey ignores case.
            if (!SECRET_KEY_FORMAT.equals(secretKeySpec.getFormat())) {
                throw new InvalidKeySpecException("Unsupported SecretKeySpec format: " + secretKeySpec.getFormat());
            }
            checkKeySpecAlgorithm(secretKeySpec.getAlgorithm());
            // The key is named with the factory's enum form, not the spec's string. A spec for
            // "HmacSHA256" yields a key whose algorithm is "HMACSHA256".
            return generateSecretKeyFromPlain(algorithm.toString(), secretKeySpec.getEncoded());
        } else if (algorithm == Algo.DES && keySpec instanceof DESKeySpec) {
            return generateSecretKeyFromPlain(algorithm.toString(), ((DESKeySpec) keySpec).getKey());
        } else if (algorithm == Algo.DESEDE && keySpec instanceof DESedeKeySpec) {
            return generateSecretKeyFromPlain(algorithm.toString(), ((DESedeKeySpec) keySpec).getKey());
        } else {
            throw new InvalidKeySpecException("Unsupported keySpec: " + keySpec.getClass());
        }
    }

    @Override
    public KeySpec engineGetKeySpec(SecretKey secretKey, Class<?> keySpecClass) throws InvalidKeySpecException {
        // Only SkbSecretKey can be exported, and only into SkbExportedKeySpec. The algorithm check
        // sits outside the try, so a mismatch reaches the caller unwrapped.
        if (SkbExportedKeySpec.class.equals(keySpecClass) && secretKey instanceof SkbSecretKey) {
            checkKeySpecAlgorithm(secretKey.getAlgorithm());
            try {
                return new SkbExportedKeySpec(secretKey.getAlgorithm(),
                        ((SkbSecretKey)secretKey).exportKey());
            } catch (Exception e) {
                throw new InvalidKeySpecException("Failed to export key", e);
            }
        } else {
            throw new InvalidKeySpecException("Cannot convert key " + secretKey.getClass() + " to key spec " + keySpecClass);
        }
    }

    @Override
    public SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException {
        // Null and keys already from this provider are returned as they are, without an algorithm
        // check.
        if (key == null || key instanceof SkbSecretKey) {
            return key;
        }
        if (!SECRET_KEY_FORMAT.equalsIgnoreCase(key.getFormat())) {
            throw new InvalidKeyException("Unsupported key format: " + key.getFormat());
        }
        byte[] encoded = key.getEncoded();
        if (encoded == null) {
            throw new InvalidKeyException("Key does not export encoding: " + key.getClass());
        }
        try {
            checkKeySpecAlgorithm(key.getAlgorithm());
            // The foreign key's own algorithm string is kept, so "HmacSHA256" stays mixed-case
            // here, unlike in engineGenerateSecret. A mismatch from the check above is rethrown as
            // InvalidKeyException.
            return generateSecretKeyFromPlain(key.getAlgorithm(), encoded);
        } catch (Exception e) {
            throw new InvalidKeyException(e);
        }
    }

    /**
     * Names are compared after upper-casing, so "aes" passes on an AES factory. A null or unknown
     * name makes valueOf throw, the catch swallows it, and the rejection below applies.
     */
    private void checkKeySpecAlgorithm(String algoName) throws InvalidKeySpecException {
        try {
            if (algorithm == Algo.valueOf(algoName.toUpperCase())) {
                return;
            }
        } catch (Exception e) {
            // no op
        }
        throw new InvalidKeySpecException("Unsupported key algorithm: " + algoName);
    }

    private SecretKey generateSecretKeyFromPlain(String algo, byte[] plainBuf) throws InvalidKeySpecException {
        try {
            // The plain bytes are imported as raw byte data. The null cipher algorithm is passed,
            // with no unwrapping key or parameters.
            SecureData secureData =
                    Engine.createDataFromWrapped(
                            plainBuf,
                            SecureData.DataType.SKB_DATA_TYPE_BYTES,
                            SecureData.DataFormat.SKB_DATA_FORMAT_RAW,
                            Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_NULL,
                            null, null);
            return new SkbSecretKey(algo, secureData);
        } catch (Exception e) {
            throw new InvalidKeySpecException("Failed to import secret key", e);
        }
    }
}
