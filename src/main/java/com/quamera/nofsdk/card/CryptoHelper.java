/*
 * Provides hex-string wrappers around JCA ciphers, MACs, digests and key factories, all looked up
 * through one named provider, and leaves key storage to subclasses through store, retrieve,
 * export, importKeyBytes and initializeWBK. The WBK is fetched with retrieve(ALIAS_WBK) on every
 * call that uses it, so encryptWithWBK, wrap, unwrap and the decrypt variants fail if it has not
 * been stored yet. getAppSecret chains these steps: the stored TK is decrypted with the WBK,
 * turned into a DESede key, and used to decrypt the stored app secret.
 */
package com.quamera.nofsdk.card;

import com.zalnovex.netspay.api.NetspayService;

import java.io.FileInputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoHelper {
	public static final String LOGTAG = "com.quamera.nofsdk.o.t";
	public static final String ALGO_DESEDE = "DESede";
	public static String KEY_AGREEMENT = "ECDH";

	public static final String CONFIG_SKB_SERVICE = "CONFIG_SKB_SERVICE";
	public static final String WBK_ALGO = "WBK_ALGO";
	/**
	 * Alias that every WBK method passes to retrieve.
	 */
	public static final String ALIAS_WBK = "ALIAS_WBK";
	public static final String KEY_DEVICE_BINDED = "KEY_DEVICE_BINDED";
	public static final String KEY_WBK_INITIALIZED = "KEY_WBK_INITIALIZED";
	public static final String KEY_KS_FILE = "KEY_KS_FILE";
	public static final String KEY_KS_PWD = "KEY_KS_PWD";
	public static final String WBK_EXPORTED = "WBK_EXPORTED";

	public static final String MODE_ECB = "ECB";
	public static final String MODE_CBC = "CBC";
	public static final String MODE_CTR = "CTR";
	public static final String PADDING_NO = "NoPadding";
	public static final String PADDING_PKCS5 = "PKCS5Padding";
	public static final String PADDING_ISO10126 = "ISO10126PADDING";

	/**
	 * Provider name used for every Cipher, Mac, SecretKeyFactory and MessageDigest lookup here;
	 * getPublicKeyFromBytes alone uses the default providers.
	 */
	public String provider;
	/**
	 * Shared by getRandom and getDek.
	 */
	public SecureRandom secureRandom;

	public CryptoHelper(String provider) {
		this.provider = provider;
		secureRandom = new SecureRandom();
	}

	public abstract byte[] export(String certAlias, SecretKey wbk) throws Exception;

	/**
	 * HMAC-SHA256 of the message
	 * 
	 * @param key
	 *            HMAC key
	 * @param message
	 *            message to authenticate
	 * @return hmac in hex string format
	 * @throws Exception
	 */
	public String hmacSha256(Key key, byte[] message) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256", provider);
		mac.init(key);
		byte[] result = mac.doFinal(message);

		return StringUtils.bytesToHex(result);
	}

	public abstract byte[] getA() throws Exception;

	public PublicKey getPublicKeyFromBytes(String algo, byte[] data) throws Exception {
		// data must be a DER X.509 SubjectPublicKeyInfo encoding that matches algo.
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(data);
		KeyFactory keyFactory = KeyFactory.getInstance(algo);
		return keyFactory.generatePublic(keySpec);
	}

	public byte[] getRandom(int len) {
		byte[] randomSeed = new byte[len];
		secureRandom.nextBytes(randomSeed);

		return randomSeed;
	}

	public abstract void store(String alias, SecretKey sk) throws Exception;

	public abstract Key retrieve(String alias) throws Exception;

	/**
	 * Encrypt using symmetric key of the specified algorithm
	 * 
	 * @param hexPlainText
	 *            plain text hex input string to be encrypted
	 * @param algoMode
	 *            - AES/ECB/NoPadding / DESede/ECB/NoPadding / ...
	 * @param key
	 *            key to be used to encrypt
	 * @param iv
	 *            IV, or null if algoMode does not require one
	 * @return encrypted block in hex string format
	 * @throws Exception
	 */
	public String encrypt(String hexPlainText, String algoMode, Key key, byte[] iv) throws Exception {
		SdkLogger.logDebug(LOGTAG, "provider is "+this.provider);
		// With NoPadding the plaintext must be a whole number of blocks, 8 bytes for DESede or 16
		// for AES, or doFinal throws.
		Cipher cipher = Cipher.getInstance(algoMode, this.provider);
		if (iv != null) {
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
		} else {
			cipher.init(Cipher.ENCRYPT_MODE, key);
		}
		return StringUtils.bytesToHex(cipher.doFinal(StringUtils.hexToBytes(hexPlainText)));
	}

	/**
	 * Decrypt using symmetric key of the specified algorithm
	 * 
	 * @param hexCipherText
	 *            cipher text hex input string to be decrypted
	 * @param algoModePadding
	 *            - DESede/ECB/NoPadding / DESede/CBC/NoPadding / AES/ECB/NoPadding / AES/CBC/NoPadding
	 * @param key
	 *            key to be used to decrypt
	 * @param iv
	 *            IV
	 * @return decrypted block in hex string form
	 * @throws Exception
	 */
	public String decrypt(String hexCipherText, String algoModePadding, Key key, byte[] iv) throws Exception {
		SdkLogger.onStart();
		// Unlike encrypt, iv must not be null here, because the IvParameterSpec is built from it
		// unconditionally.
		IvParameterSpec dps = new IvParameterSpec(iv);

		Cipher cipher = Cipher.getInstance(algoModePadding, provider);
		cipher.init(Cipher.DECRYPT_MODE, key, dps);
		return StringUtils.bytesToHex(cipher.doFinal(StringUtils.hexToBytes(hexCipherText)));
	}

	public String encryptWithWBK(String hexPlainText, byte[] iv, String mode, String paddingType) throws Exception {
		Key aliasKey = retrieve(ALIAS_WBK);
		// The transformation is assembled from the parts, for example mode CBC and padding
		// PKCS5Padding give AES/CBC/PKCS5Padding.
		return encrypt(hexPlainText, "AES/" + mode + "/" + paddingType, aliasKey, iv);
	}

	public String encryptStringWithWBK(String plainText, byte[] iv, String mode, String paddingType) throws Exception {
		Key aliasKey = retrieve(ALIAS_WBK);
		// Uses the platform default charset; decryptStringWithWBKWithPadding decodes with the same
		// default, so the two round-trip.
		String hexPlainText = StringUtils.bytesToHex(plainText.getBytes());
		return encrypt(hexPlainText, "AES/" + mode + "/" + paddingType, aliasKey, iv);
	}

	public String decryptWithWBKWithPadding(String hexCipherText, byte[] iv, String mode, String paddingType) throws Exception {

		SdkLogger.logDebug(LOGTAG, "going to retrieve WBK " + mode + "/" + paddingType);
		Key aliasKey = retrieve(ALIAS_WBK);
		SdkLogger.logDebug(LOGTAG, "found wbk = " + (aliasKey != null));
		return decrypt(hexCipherText, "AES/" + mode + "/" + paddingType, aliasKey, iv);
	}

	public String decryptStringWithWBKWithPadding(String hexCipherText, byte[] iv, String mode, String paddingType) throws Exception {
		Key aliasKey = retrieve(ALIAS_WBK);
		String hexPlainText = decrypt(hexCipherText, "AES/" + mode + "/" + paddingType, aliasKey, iv);
		return new String(StringUtils.hexToBytes(hexPlainText));
	}

	public String decryptWithWKB(String hexCipherText, byte[] iv) throws Exception {
		// CBC with NoPadding, so the input must be whole 16-byte blocks, and the output keeps any
		// padding bytes it contains.
		return decryptWithWBKWithPadding(hexCipherText, iv, MODE_CBC, PADDING_NO);
	}

	/**
	 * 
	 * @param key
	 *            DESede key to check
	 * @return first 6 hex characters of the key check value
	 * @throws Exception
	 */
	public String getKcvOfDek(SecretKey key) throws Exception {
		byte[] plainText = { 0, 0, 0, 0, 0, 0, 0, 0 };

		// Encrypts eight zero bytes with ECB; the 16-hex-character result is cut to its first 6
		// characters, the first 3 bytes, on return.
		String result = encrypt(StringUtils.bytesToHex(plainText), ALGO_DESEDE + "/" + MODE_ECB + "/" + PADDING_NO, key, null);
		try {
			// The CBC result is only logged; if it throws, the exception is logged and the ECB
			// value is still returned.
			String result2 = encrypt(StringUtils.bytesToHex(plainText), ALGO_DESEDE + "/" + MODE_CBC + "/" + PADDING_NO, key, null);
			SdkLogger.logDebug(LOGTAG, "KCV2 : " + result2);
		} catch (Exception ex) {
			SdkLogger.logException(LOGTAG, ex);
		}
		return result.substring(0, 6);
	}

	public abstract SecretKey importKeyBytes(String algo, byte[] iv) throws Exception;

	// pre-encoded SecretKey
	public SecretKey getSKBProtectedAES(byte[] key) throws Exception {
		// Raw bytes are wrapped in a SecretKeySpec and passed through the provider's factory, so
		// the returned key is the provider's own key object.
		SecretKeyFactory factory = SecretKeyFactory.getInstance("AES", provider);

		SecretKey sk = new SecretKeySpec(key, "AES");

		return factory.generateSecret(new SecretKeySpec(sk.getEncoded(), "AES"));
	}

	public SecretKey getSKBProtectedDESede(byte[] key) throws Exception {
		SdkLogger.onStart();

		// a double-length key is expanded to triple length as K1 K2 K1
		byte[] k = new byte[24];
		if (16 == key.length) {
			// Trace for a 16-byte K1K2: K1 first goes into bytes 16 to 23, then the full key fills
			// bytes 0 to 15, giving K1K2K1. A 24-byte key is copied as is; a shorter key leaves a
			// zero tail, and a longer one makes arraycopy throw.
			System.arraycopy(key, 0, k, 16, 8);
		}
		System.arraycopy(key, 0, k, 0, key.length);

		SecretKeyFactory factory = SecretKeyFactory.getInstance(ALGO_DESEDE, provider);
		return factory.generateSecret(new DESedeKeySpec(k));
	}

	public abstract void initializeWBK(byte[] certA, String certAlias) throws Exception;

	public final boolean isWBKExists() {
		try {
			// Both a null result and any exception from retrieve count as absent.
			return retrieve(ALIAS_WBK) == null ? false : true;
		} catch (Exception e) {
			return false;
		}
	}

	public byte[] getDek() {
		// Sixteen random bytes, passed through setOddParity, form a double-length key that
		// getSKBProtectedDESede can expand.
		byte[] dek = new byte[16];
		secureRandom.nextBytes(dek);
		return StringUtils.setOddParity(dek);
	}

	public SecretKey unwrap(String hexWrappedDek, String targetKeyAlgo) throws Exception {
		Key aliasKey = retrieve(ALIAS_WBK);
		IvParameterSpec ips = new IvParameterSpec(new byte[16]);

		// Must use the same transformation and zero IV as wrap, or unwrapping the hex that wrap
		// produced will fail.
		Cipher cipher = Cipher.getInstance("AES/" + MODE_CBC + "/ISO10126Padding", provider);
		cipher.init(Cipher.UNWRAP_MODE, aliasKey, ips);
		return (SecretKey) cipher.unwrap(StringUtils.hexToBytes(hexWrappedDek), targetKeyAlgo, Cipher.SECRET_KEY);
	}

	public String wrap(Key key) throws Exception {
		Key aliasKey = retrieve(ALIAS_WBK);
		IvParameterSpec ips = new IvParameterSpec(new byte[16]);

		Cipher cipher = Cipher.getInstance("AES/" + MODE_CBC + "/ISO10126Padding", provider);
		cipher.init(Cipher.WRAP_MODE, aliasKey, ips);
		return StringUtils.bytesToHex(cipher.wrap(key));
	}

	public String messageDigestFileInputStream(String mdAlgo, FileInputStream fis) throws Exception {
		// The stream is read to its end and is not closed here; the caller still owns it.
		MessageDigest md = MessageDigest.getInstance(mdAlgo, provider);
		byte[] buffer = new byte[8192];
		int numOfBytesRead;
		while ((numOfBytesRead = fis.read(buffer)) > 0) {
			md.update(buffer, 0, numOfBytesRead);
		}
		byte[] hash = md.digest();

		return StringUtils.bytesToHex(hash);
	}

	public String messageDigest(String mdAlgo, String inputHex) throws Exception {
		MessageDigest md = MessageDigest.getInstance(mdAlgo, provider);
		byte[] inputBytes = StringUtils.hexToBytes(inputHex);
		md.update(inputBytes);

		return StringUtils.bytesToHex(md.digest());
	}

	public String saltDigest(String mdAlgo, String inputHex, byte[] salt) throws Exception {
		// Example: inputHex AB and a salt of one byte 01 give a digest of the bytes AB 01,
		// returned as that digest's hex followed by 01.
		String saltString = StringUtils.bytesToHex(salt);

		// get digest with salt in string form
		String dig = messageDigest(mdAlgo, inputHex + saltString);

		return dig + saltString;
	}

	public String sha256(byte[] input) throws Exception {
		return StringUtils.bytesToHex(MessageDigest.getInstance("SHA-256", provider).digest(input));
	}

	public String getAppSecret() throws Exception {
		// Both stored values are checked before any decryption, so a missing one throws before the
		// WBK is touched.
		String wrappedTk = NetspayService.getInstance().get("KEY_WRAPPED_TK");
		if (wrappedTk == null) {
			throw new Exception("TK not found");
		}

		String appSecretString = NetspayService.getInstance().get("KEY_APP_SECRET");
		if (appSecretString == null) {
			throw new Exception("App Secret not found");
		}

		SdkLogger.logDebug(LOGTAG, "Going to unwrap tk from " + wrappedTk);

		// The TK is decrypted with the WBK in CBC mode without padding, under a 16-byte zero IV.
		String tkHex = decryptWithWKB(wrappedTk, new byte[16]); // zero IV used
		SdkLogger.logDebug(LOGTAG, "gotten tk");

		SecretKey tkKey = getSKBProtectedDESede(StringUtils.parseHex(tkHex));

		SdkLogger.logDebug(LOGTAG, "tk key ok");

		// DESede CBC with an 8-byte zero IV and no padding, so the stored secret must be whole
		// 8-byte blocks; the result is the plaintext in hex.
		return decrypt(appSecretString, "DESEDE" + "/" + MODE_CBC + "/" + PADDING_NO, tkKey, new byte[8]);
	}
}
