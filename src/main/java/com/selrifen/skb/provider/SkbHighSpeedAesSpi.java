/*
 * Adapts the SKB engine's AES ciphers to the JCA CipherSpi contract as a single-shot cipher for
 * ECB, CBC and CTR with 128-, 192- or 256-bit keys. engineSetMode and engineSetPadding store the
 * mode and padding, and these must be set before any engineInit overload runs. Init reads them to
 * pick the SKB algorithm from AES_SKB_ALGORITHM_MAP and to decide whether an IV is taken or
 * generated. Init then creates the SKB Cipher from the key's secure data, and engineDoFinal hands
 * the whole input plus the stored IV to that cipher in one call. Partial updates are rejected, so
 * each message goes through a single engineDoFinal.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Cipher;
import com.selrifen.skb.Engine;
import com.selrifen.skb.parameters.CipherParameters;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.CipherSpi;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;

public final class SkbHighSpeedAesSpi extends CipherSpi {

	/**
	 * Modes whose init reads an IV from the parameters or, when encrypting without one, draws a
	 * random 16-byte IV.
	 */
	public static final Set<Mode> MODES_WITH_IV = new HashSet<Mode>(
			Arrays.asList(Mode.CBC, Mode.CTR));

	public static final List<Integer> AES_KEY_SIZES = Arrays.asList(128, 192,
			256);
	/**
	 * Lookup from mode, then key length in bits, to the SKB algorithm; for example CBC with a
	 * 24-byte key resolves to the AES-192 CBC entry.
	 */
	public static final Map<Mode, Map<Integer, Cipher.CipherAlgorithm>> AES_SKB_ALGORITHM_MAP;
	static {
		AES_SKB_ALGORITHM_MAP = new HashMap<Mode, Map<Integer, Cipher.CipherAlgorithm>>();

		Map<Integer, Cipher.CipherAlgorithm> ecbMap = new HashMap<Integer, Cipher.CipherAlgorithm>();
		ecbMap.put(128, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_128_ECB);
		ecbMap.put(192, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_192_ECB);
		ecbMap.put(256, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_256_ECB);

		Map<Integer, Cipher.CipherAlgorithm> cbcMap = new HashMap<Integer, Cipher.CipherAlgorithm>();
		cbcMap.put(128, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_128_CBC);
		cbcMap.put(192, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_192_CBC);
		cbcMap.put(256, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_256_CBC);

		Map<Integer, Cipher.CipherAlgorithm> ctrMap = new HashMap<Integer, Cipher.CipherAlgorithm>();
		ctrMap.put(128, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_128_CTR);
		ctrMap.put(192, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_192_CTR);
		ctrMap.put(256, Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_AES_256_CTR);

		AES_SKB_ALGORITHM_MAP.put(Mode.ECB, ecbMap);
		AES_SKB_ALGORITHM_MAP.put(Mode.CBC, cbcMap);
		AES_SKB_ALGORITHM_MAP.put(Mode.CTR, ctrMap);
	}

	public enum Algo {
		AES
	}

	public enum Mode {
		NONE, CBC, CTR, ECB
	}

	public enum Pad {
		NOPADDING, ISO10126PADDING, PKCS5PADDING
	}

	public Cipher.CipherAlgorithm skbAlgorithm;
	public final CipherParameters skbParameters;

	public Mode mode;
	public Pad padding;
	public SkbSecretKey key;
	public AlgorithmParameters params;
	public byte[] iv;
	public int opmode;

	public Cipher cipher;

	public final int blockSize;

	/**
	 * Defaults to ECB with PKCS5 padding, but init accepts only NOPADDING, so callers must set
	 * padding to NoPadding before init or it fails with InvalidKeyException. Block size is fixed
	 * at 16 bytes for every key length.
	 */
	public SkbHighSpeedAesSpi() {
		SkbIntegrity.selfIntegrityChecking();

		skbAlgorithm = null;
		skbParameters = null;

		mode = Mode.ECB;
		padding = Pad.PKCS5PADDING;
		blockSize = 128 / 8;
	}

	/**
	 * Runs after the cipher is created. In CBC or CTR with no IV supplied, decryption is refused,
	 * while encryption gets a fresh block-sized IV from the engine, which callers read back
	 * through engineGetIV to decrypt later. In ECB the iv stays null.
	 */
	private void setRandomIv() throws InvalidKeyException {
		if (iv == null && MODES_WITH_IV.contains(mode)) {
			if (opmode == javax.crypto.Cipher.DECRYPT_MODE) {
				throw new InvalidKeyException("No IV specified for decryption");
			}
			try {
				iv = Engine.getRandomBytes(blockSize);
			} catch (Exception ex) {
				throw new RuntimeException(
						"Failed to get Random Bytes from SKB library", ex);
			}
		}
	}

	private String getTransformation() {
		return String.format("%s/%s/%s", Algo.AES.toString(), mode.toString(),
				padding.toString());
	}

	/**
	 * Shared tail of all three engineInit overloads, and it accepts only SkbSecretKey instances.
	 * Any failure while choosing the algorithm or creating the cipher, including the padding and
	 * opmode checks, is rethrown as InvalidKeyException with the cause attached.
	 */
	private void init(final int opmode, final Key key)
			throws InvalidKeyException {
		if (!(key instanceof SkbSecretKey)) {
			throw new InvalidKeyException("Unsupported key class: "
					+ key.getClass());
		}

		this.key = (SkbSecretKey) key;
		this.opmode = opmode;

		try {
			setSkbAlgorithm();
			initCipher();
		} catch (final Exception ex) {
			throw new InvalidKeyException(ex);
		}

		setRandomIv();
	}

	/**
	 * Key length comes from the key's byte size: a 16-byte key gives 128 and selects the 128-bit
	 * entry for the current mode, while a 20-byte key gives 160 and is rejected.
	 */
	private void setSkbAlgorithm() throws InvalidKeyException,
			NoSuchPaddingException {
		if (padding != Pad.NOPADDING) {
			throw new NoSuchPaddingException(
					"Unsupported padding for AES transformation: "
							+ getTransformation());
		}

		final int keyLength = key.getSize() * 8;

		if (!AES_KEY_SIZES.contains(keyLength)) {
			throw new InvalidKeyException("Invalid AES key size: " + keyLength);
		}

		skbAlgorithm = AES_SKB_ALGORITHM_MAP.get(mode).get(keyLength);
	}

	private void initCipher() throws Exception {
		// Only ENCRYPT_MODE and DECRYPT_MODE map to an SKB direction; wrap and unwrap modes stop
		// here.
		if (opmode != javax.crypto.Cipher.ENCRYPT_MODE && opmode != javax.crypto.Cipher.DECRYPT_MODE) {
			throw new IllegalStateException("Invalid operation mode: " + opmode);
		}

		if (padding != Pad.NOPADDING) {
			throw new NoSuchAlgorithmException(
					"Unsupported cipher transformation: " + getTransformation());
		}

		// Direction defaults to encrypt and flips only for decryption, the sole alternative left
		// by the check above.
		Cipher.CipherDirection opmodeCD = Cipher.CipherDirection.SKB_CIPHER_DIRECTION_ENCRYPT;

		if (opmode == javax.crypto.Cipher.DECRYPT_MODE) {
			opmodeCD = Cipher.CipherDirection.SKB_CIPHER_DIRECTION_DECRYPT;
		}

		// Uses the algorithm chosen by setSkbAlgorithm, so that call must come first;
		// skbParameters is always null here.
		cipher = Engine.createCipher(skbAlgorithm, opmodeCD, 1, skbParameters,
				key.getSecureData());
	}

	@Override
	public
	final int engineDoFinal(final byte[] input, final int inputOffset,
			final int inputLen, final byte[] output, final int outputOffset) {
		// The SKB cipher processes the whole input with the stored IV in one pass and returns the
		// byte count written; any checked failure surfaces as an unchecked RuntimeException.
		try {
			return cipher.processBuffer(input, inputOffset, inputLen, iv,
					output, outputOffset);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public
	final byte[] engineDoFinal(final byte[] input, final int inputOffset,
			final int inputLen) {
		// The buffer is sized to the input length because no padding is added, and it is trimmed
		// if the cipher reports fewer bytes; 32 input bytes fill a 32-byte buffer that is returned
		// without copying.
		byte[] cryptedBytes = new byte[engineGetOutputSize(inputLen)];

		int len = engineDoFinal(input, inputOffset, inputLen, cryptedBytes, 0);

		if (len < cryptedBytes.length) {
			byte[] tmp = new byte[len];
			System.arraycopy(cryptedBytes, 0, tmp, 0, len);
			cryptedBytes = tmp;
		}

		return cryptedBytes;
	}

	@Override
	public
	final int engineGetBlockSize() {
		return blockSize;
	}

	@Override
	public
	final byte[] engineGetIV() {
		return iv;
	}

	@Override
	public
	final int engineGetKeySize(final Key key) throws InvalidKeyException {
		if (!(key instanceof SkbSecretKey)) {
			throw new InvalidKeyException("Unsupported key class: "
					+ key.getClass());
		}

		return ((SkbSecretKey) key).getSize() * 8;
	}

	@Override
	public
	final int engineGetOutputSize(final int inputLen) {
		return inputLen;
	}

	@Override
	public
	final AlgorithmParameters engineGetParameters() {
		return params;
	}

	@Override
	public
	final void engineInit(final int opmode, final Key key,
			final AlgorithmParameters params, final SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		// Clearing the IV first keeps an IV from an earlier init out of this one; in CBC or CTR a
		// still-null IV is later generated or refused by setRandomIv.
		iv = null;

		this.params = params;

		// The parameters object is kept as given for engineGetParameters. A spec that cannot be
		// read as an IvParameterSpec is refused with InvalidAlgorithmParameterException.
		if (params != null && MODES_WITH_IV.contains(mode)) {
			try {
				final IvParameterSpec iv = params
						.getParameterSpec(IvParameterSpec.class);
				this.iv = iv.getIV();
			} catch (final InvalidParameterSpecException e) {
				throw new InvalidAlgorithmParameterException(
						"Failed to find IV parameters");
			}
		}

		init(opmode, key);
	}

	@Override
	public
	final void engineInit(final int opmode, final Key key,
			final SecureRandom random) throws InvalidKeyException {
		// Without parameters, CBC or CTR encryption gets a random IV and decryption in those modes
		// fails.
		iv = null;

		init(opmode, key);
	}

	@Override
	public
	final void engineInit(final int opmode, final Key key,
			final AlgorithmParameterSpec params, final SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		iv = null;

		// The IV is read only in CBC and CTR, whatever an earlier init stored.
		if (params != null && MODES_WITH_IV.contains(mode))
		{
			// In CBC or CTR any spec other than IvParameterSpec is refused, while in ECB the spec
			// is ignored.
			if (params instanceof IvParameterSpec) {
				final IvParameterSpec iv = (IvParameterSpec) params;
				this.iv = iv.getIV();
			} else {
				throw new InvalidAlgorithmParameterException(
						"Failed to find IV parameters");
			}
		}

		init(opmode, key);
	}

	@Override
	final public void engineSetMode(final String modeNameStr) throws NoSuchAlgorithmException {
		try {
			// Matching ignores case, so "cbc" and "CBC" both give Mode.CBC; names outside the
			// enum, including null, become NoSuchAlgorithmException.
			mode = Mode.valueOf(modeNameStr.toUpperCase());
		} catch (final Exception e) {
			throw new NoSuchAlgorithmException("Unsupported cipher mode: "
					+ modeNameStr);
		}
	}

	@Override
	final public void engineSetPadding(final String paddingNameStr) throws NoSuchPaddingException {
		try {
			// Matching also ignores case here; ISO10126PADDING and PKCS5PADDING are accepted now
			// but rejected later at init.
			padding = Pad.valueOf(paddingNameStr.toUpperCase());
		} catch (final Exception e) {
			throw new NoSuchPaddingException("Unsupported cipher padding: "
					+ paddingNameStr);
		}
	}

	@Override
	public
	final int engineUpdate(final byte[] input, final int inputOffset,
			final int inputLen, final byte[] output, final int outputOffset)
			throws ShortBufferException {
		// Only engineDoFinal processes data; both update forms refuse any input.
		throw new UnsupportedOperationException(
				"Multi-part encryption/decryption not supported");
	}

	@Override
	public
	final byte[] engineUpdate(final byte[] input, final int inputOffset,
			final int inputLen) {
		throw new UnsupportedOperationException(
				"Multi-part encryption/decryption not supported");
	}
}
