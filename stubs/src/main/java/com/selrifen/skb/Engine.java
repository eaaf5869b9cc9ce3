// Stand-in for the secure key box's native engine (white-box crypto runtime). Keys live in SecureData
// objects; the only way out is export, which wraps them with AES-GCM under a key bound to the device
// id given to setDeviceId, so an exported key only imports again on the same binding.
package com.selrifen.skb;

import com.selrifen.skb.parameters.CipherParameters;
import com.selrifen.skb.parameters.DigestTransformParameters;
import com.selrifen.skb.parameters.EccParameters;
import com.selrifen.skb.parameters.RawBytesParameters;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Engine {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int NONCE_SIZE = 12;
    private static byte[] deviceId = new byte[0];

    /** Binds exported keys to this device id. */
    public static synchronized void setDeviceId(byte[] id) {
        deviceId = id.clone();
    }

    public static byte[] getRandomBytes(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * BYTES from RawBytesParameters, ECC private keys from EccParameters, DH private keys from DH
     * parameters (a javax.crypto.spec.DHParameterSpec).
     */
    public static SecureData generateSecureData(SecureData.DataType type, Object parameters) throws Exception {
        switch (type) {
            case SKB_DATA_TYPE_BYTES:
                return new SecureData(type, getRandomBytes(((RawBytesParameters) parameters).getByteCount()));
            case SKB_DATA_TYPE_ECC_PRIVATE_KEY: {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec(((EccParameters) parameters).getCurveName()), RANDOM);
                return new SecureData(type, generator.generateKeyPair().getPrivate().getEncoded());
            }
            case SKB_DATA_TYPE_DH_PRIVATE_KEY: {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("DH");
                generator.initialize((AlgorithmParameterSpec) parameters, RANDOM);
                KeyPair pair = generator.generateKeyPair();
                return new SecureData(type, pair.getPrivate().getEncoded());
            }
            default:
                throw new IllegalArgumentException("Cannot generate " + type);
        }
    }

    /**
     * Imports a key. With SKB_CIPHER_ALGORITHM_NULL the buffer is the plain key in the given format
     * (RAW bytes, PKCS#8, or the ECC binary form: 4-byte field size then the private value).
     */
    public static SecureData createDataFromWrapped(byte[] wrapped, SecureData.DataType type, SecureData.DataFormat format,
                                                   Cipher.CipherAlgorithm wrappingAlgorithm, Object wrappingParameters,
                                                   SecureData unwrappingKey) throws Exception {
        if (wrappingAlgorithm != Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_NULL) {
            byte[] plain = new byte[wrapped.length];
            int length = new Cipher(wrappingAlgorithm, Cipher.CipherDirection.SKB_CIPHER_DIRECTION_DECRYPT,
                    (CipherParameters) wrappingParameters, unwrappingKey)
                    .processBuffer(wrapped, 0, wrapped.length, (byte[]) null, plain, 0);
            wrapped = Arrays.copyOf(plain, length);
        }
        if (format == SecureData.DataFormat.SKB_DATA_FORMAT_ECC_BINARY) {
            int fieldSize = ((wrapped[0] & 0xff) << 24) | ((wrapped[1] & 0xff) << 16) | ((wrapped[2] & 0xff) << 8) | (wrapped[3] & 0xff);
            java.math.BigInteger s = new java.math.BigInteger(1, Arrays.copyOfRange(wrapped, 4, wrapped.length));
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec(new EccParameters(fieldSize).getCurveName()));
            java.security.spec.ECParameterSpec params = ((ECPrivateKey) generator.generateKeyPair().getPrivate()).getParams();
            byte[] pkcs8 = KeyFactory.getInstance("EC")
                    .generatePrivate(new java.security.spec.ECPrivateKeySpec(s, params)).getEncoded();
            return new SecureData(type, pkcs8);
        }
        return new SecureData(type, wrapped.clone());
    }

    public static Cipher createCipher(Cipher.CipherAlgorithm algorithm, Cipher.CipherDirection direction, int flags,
                                      CipherParameters parameters, SecureData key) {
        return new Cipher(algorithm, direction, parameters, key);
    }

    public static Transform createTransform(Transform.TransformType type, DigestTransformParameters parameters) throws Exception {
        return new Transform(parameters);
    }

    public static KeyAgreement createKeyAgreement(SecureData privateKey) {
        return new KeyAgreement(privateKey);
    }

    /** The public half of an ECC or DH private key held in the box. */
    public static PublicKey getPublicKey(SecureData privateKey) throws Exception {
        if (privateKey.type == SecureData.DataType.SKB_DATA_TYPE_ECC_PRIVATE_KEY) {
            KeyFactory factory = KeyFactory.getInstance("EC");
            ECPrivateKey key = (ECPrivateKey) factory.generatePrivate(new PKCS8EncodedKeySpec(privateKey.material));
            return EcMath.publicKey(key);
        }
        if (privateKey.type == SecureData.DataType.SKB_DATA_TYPE_DH_PRIVATE_KEY) {
            KeyFactory factory = KeyFactory.getInstance("DH");
            javax.crypto.interfaces.DHPrivateKey key =
                    (javax.crypto.interfaces.DHPrivateKey) factory.generatePrivate(new PKCS8EncodedKeySpec(privateKey.material));
            java.math.BigInteger y = key.getParams().getG().modPow(key.getX(), key.getParams().getP());
            return factory.generatePublic(new javax.crypto.spec.DHPublicKeySpec(y, key.getParams().getP(), key.getParams().getG()));
        }
        throw new IllegalArgumentException("No public key for " + privateKey.type);
    }

    /** A new BYTES key made of length bytes of data starting at offset. */
    public static SecureData slice(SecureData data, int offset, int length) {
        if (offset + length > data.material.length) {
            throw new IllegalArgumentException("Secret too short: " + data.material.length + " bytes");
        }
        return new SecureData(SecureData.DataType.SKB_DATA_TYPE_BYTES, Arrays.copyOfRange(data.material, offset, offset + length));
    }

    static byte[] exportData(SecureData data) throws Exception {
        byte[] nonce = getRandomBytes(NONCE_SIZE);
        javax.crypto.Cipher gcm = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
        gcm.init(javax.crypto.Cipher.ENCRYPT_MODE, exportKey(), new GCMParameterSpec(128, nonce));
        gcm.updateAAD(new byte[]{(byte) data.type.ordinal()});
        byte[] sealed = gcm.doFinal(data.material);
        byte[] out = new byte[1 + NONCE_SIZE + sealed.length];
        out[0] = (byte) data.type.ordinal();
        System.arraycopy(nonce, 0, out, 1, NONCE_SIZE);
        System.arraycopy(sealed, 0, out, 1 + NONCE_SIZE, sealed.length);
        return out;
    }

    /** Imports a key exported by SecureData.export on the same device binding. */
    public static SecureData createDataFromExported(byte[] exported) throws Exception {
        if (exported == null || exported.length < 1 + NONCE_SIZE + 16) {
            throw new IllegalArgumentException("Not an exported key");
        }
        SecureData.DataType type = SecureData.DataType.values()[exported[0]];
        javax.crypto.Cipher gcm = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
        gcm.init(javax.crypto.Cipher.DECRYPT_MODE, exportKey(), new GCMParameterSpec(128, exported, 1, NONCE_SIZE));
        gcm.updateAAD(new byte[]{exported[0]});
        return new SecureData(type, gcm.doFinal(exported, 1 + NONCE_SIZE, exported.length - 1 - NONCE_SIZE));
    }

    private static synchronized SecretKeySpec exportKey() throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        sha.update("skb-export-key".getBytes(StandardCharsets.UTF_8));
        sha.update(deviceId);
        return new SecretKeySpec(sha.digest(), "AES");
    }
}
