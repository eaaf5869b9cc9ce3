/*
 * Static crypto helpers that all return hex strings: triple-DES CBC encryption, RSA PKCS#1
 * encryption, secure random bytes and HMAC-SHA256. RSA keys live in a process-wide map keyed by
 * upper-cased id. A key must be registered through addPublicKey before rsaEncrypt can use its id.
 * Failures mostly turn into a null result rather than an exception.
 */
package com.quamera.nofsdk.card;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	/**
	 * Filled by addPublicKey and read by rsaEncrypt. Ids are upper-cased on both sides, so lookups
	 * ignore case: "k1" and "K1" name the same key.
	 */
	public static Map<String, PublicKey> publicKeys = new HashMap<String, PublicKey>();
	/**
	 * One shared generator serves every randomBytes call.
	 */
	public static SecureRandom random = new SecureRandom();

	public static String desEncrypt(String key, String data, boolean strIsHex) {

		// A 32-hex-character key is 16 bytes (K1K2). Appending its first 16 hex characters (K1)
		// gives K1K2K1, which is 48 hex characters or 24 bytes, the length DESedeKeySpec needs.
		// Keys of other lengths are passed through unchanged.
		if (key.length() == 32) {
			key = key + key.substring(0, 16);
		}

        String encryptedValue = null;

		try {
            byte[] keyBytes = StringUtils.parseHex(key);
            DESedeKeySpec pwKeySpec = new DESedeKeySpec(keyBytes);
            SecretKeyFactory keyFact = SecretKeyFactory.getInstance("DESede");

            // convert key bytes into secret key
            SecretKey secretKey = keyFact.generateSecret(pwKeySpec);

            //using triple DES in CBC mode
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");

            //create an initialization vector for CBC mode
            IvParameterSpec initParamSpec = new IvParameterSpec(new byte[8]);

            // initialize the cipher for encrypt mode
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, initParamSpec);

            // When strIsHex is true the data is hex-decoded; otherwise its
            // platform-default-charset bytes are used. PKCS5 padding always adds 1 to 8 bytes, so
            // 8 input bytes become 16 output bytes, or 32 hex characters.
            byte [] dataToEncrypt = strIsHex ? StringUtils.hexToBytes(data) : data.getBytes();
            encryptedValue = StringUtils.bytesToHex(cipher.doFinal(dataToEncrypt));


        } catch (Exception e) {
			// Any failure, such as a bad hex key or a wrong key length, is logged, and null is
			// returned.
			Log.e(CryptoUtil.class.getName(), e.getMessage(), e);
		}

	    return encryptedValue;
	}

	public static String rsaEncrypt(String keyid, String data) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			// An unregistered id gives null without encrypting. The data is hex-decoded, and with
			// PKCS#1 padding it must be at least 11 bytes shorter than the modulus, or
			// BadPaddingException/IllegalBlockSizeException also leads to null.
			PublicKey key = publicKeys.get(keyid.toUpperCase());
			if (key != null) {
				cipher.init(Cipher.ENCRYPT_MODE, key);

				return StringUtils.bytesToHex(cipher.doFinal(StringUtils.hexToBytes(data)));
			} else {
				return null;
			}
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException
				| BadPaddingException e) {
			return null;
		}
	}

	public static void addPublicKey(String keyid, String mod, String exp) {

		// The first registration for an id wins. A later call with the same id but a different
		// modulus is ignored.
		if (publicKeys.containsKey(keyid.toUpperCase())) {
			return;
		}

		// Both values are parsed as hexadecimal outside the try block, so a non-hex string throws
		// NumberFormatException to the caller instead of being logged.
		BigInteger modulus = new BigInteger(mod, 16);
		BigInteger exponent = new BigInteger(exp, 16);

		RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(modulus, exponent);
		try {
			KeyFactory kf = KeyFactory.getInstance("RSA");
			PublicKey pubKey = kf.generatePublic(pubKeySpec);

			publicKeys.put(keyid.toUpperCase(), pubKey);
		} catch (Exception e) {
			Log.e(CryptoUtil.class.getName(), e.getMessage(), e);
		}
	}

	/**
	 * Returns len fresh bytes from the shared generator. A negative len throws
	 * NegativeArraySizeException.
	 */
	public static byte[] randomBytes(int len) {
		byte[] buff = new byte[len];
		random.nextBytes(buff);

		return buff;

	}

	/**
	 * Compute a HMAC SHA-256 digest
	 * 
	 * @param data
	 *            Data that is HMACed (UTF-8 encoded).
	 * @param keyHex
	 *            Key in hex representation.
	 * @return String HMAC value in hex representation.
	 * @throws GeneralSecurityException
	 *             Wraps internal exceptions and rethrows them.
	 */
	public static String hmacSha256(final String data, final String keyHex) throws GeneralSecurityException {

	    // The input data is written to the debug log before hashing.
	    SdkLogger.logDebug(CryptoUtil.class.getName(), "data: " + data);

		try {
			final SecretKeySpec signingKey = new SecretKeySpec(StringUtils.hexToBytes(keyHex), "HmacSHA256");
			final Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(signingKey);

			// The HMAC output is 32 bytes, so the result is always 64 hex characters.
			return StringUtils.bytesToHex(mac.doFinal(data.getBytes("UTF-8")));
		} catch (final UnsupportedEncodingException uee) {
			throw new GeneralSecurityException(uee);
		}
	}

}
