/*
 * Generates secret keys of random bytes inside the SKB engine for AES, DES, DESede and several
 * HMAC algorithms, wrapping them in SkbSecretKey. The constructor fixes the algorithm and sets a
 * default byte count, and engineInit(int, SecureRandom) may replace that count. Each
 * engineGenerateKey call draws that many bytes from the engine.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;
import com.selrifen.skb.SecureData;
import com.selrifen.skb.parameters.RawBytesParameters;

import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class SkbKeyGeneratorSpi extends KeyGeneratorSpi {
	public enum Algo {
		AES, DES, DESede, HMACSHA1, HMACSHA224, HMACSHA256, HMACSHA384, HMACSHA512, HMACMD5
	}

	public static final Map<Algo, Integer> DEFAULT_KEY_SIZES;
	static {
		DEFAULT_KEY_SIZES = new HashMap<Algo, Integer>();
		DEFAULT_KEY_SIZES.put(Algo.AES, 128);
		DEFAULT_KEY_SIZES.put(Algo.DES, 64);
		DEFAULT_KEY_SIZES.put(Algo.DESede, 192);
		DEFAULT_KEY_SIZES.put(Algo.HMACSHA1, 160);
		DEFAULT_KEY_SIZES.put(Algo.HMACSHA224, 224);
		DEFAULT_KEY_SIZES.put(Algo.HMACSHA256, 256);
		DEFAULT_KEY_SIZES.put(Algo.HMACSHA384, 384);
		DEFAULT_KEY_SIZES.put(Algo.HMACSHA512, 512);
		DEFAULT_KEY_SIZES.put(Algo.HMACMD5, 128);
	}

	public final Algo algorithm;
	public final RawBytesParameters generateParameters;

	public SkbKeyGeneratorSpi(final String name) {
		SkbIntegrity.selfIntegrityChecking();
		// The name must match an enum constant exactly, including the mixed case of DESede; other
		// names throw IllegalArgumentException.
		algorithm = Algo.valueOf(name);

		// Default sizes are in bits and are converted to bytes, rounding up: HMACSHA1's 160 bits
		// give 20 bytes.
		int keyByteCount = DEFAULT_KEY_SIZES.get(algorithm);

		// Round up to nearest byte
		keyByteCount = (keyByteCount + 7) / 8;

		generateParameters = new RawBytesParameters(keyByteCount);
	}

	/**
	 * Generates a secret key using {@link Engine}'s secure data generation.
	 */
	@Override
	public
	final SecretKey engineGenerateKey() {
		// Each call draws fresh bytes using the count currently held in generateParameters; engine
		// failures become RuntimeException.
		try {
			final SecureData keyData = Engine.generateSecureData(
					SecureData.DataType.SKB_DATA_TYPE_BYTES, generateParameters);
			return new SkbSecretKey(algorithm.toString(), keyData);
		} catch (final Exception ex) {
			throw new RuntimeException("Failed to generate key", ex);
		}
	}

	@Override
	public
	final void engineInit(final int keysize, final SecureRandom random) {
		// Any positive multiple of 8 is accepted, with no per-algorithm size check, so 256 gives
		// 32 bytes. The count is changed in place and applies to all later keys, and the
		// SecureRandom argument is not used.
		if (keysize > 0 && (keysize % 8) == 0) {
			final int keyByteCount = (keysize + 7) / 8;
			generateParameters.setByteCount(keyByteCount);
		} else {
			throw new InvalidParameterException(
					"Key size in bits must be a positive multiple of 8");
		}
	}

	@Override
	public
	final void engineInit(final SecureRandom random) {
		// Only an explicit key size can reinitialise this generator; both other init forms throw.
		throw new UnsupportedOperationException();
	}

	@Override
	public
	final void engineInit(final AlgorithmParameterSpec params,
			final SecureRandom random) {
		throw new UnsupportedOperationException();
	}
}
