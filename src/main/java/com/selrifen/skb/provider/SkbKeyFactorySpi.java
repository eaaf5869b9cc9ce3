/*
 * Turns key specs into SKB-backed keys and back, for a factory fixed to RSA or EC at construction.
 * Private keys arrive as an exported SKB blob, an RSA PKCS#8 encoding or an EC private scalar, and
 * each is imported into engine secure data held by SkbPrivateKey. engineGetKeySpec exports such
 * keys back to SkbExportedKeySpec. Public keys are only taken from SkbEcPublicKeySpec, and
 * engineTranslateKey reuses the private-key import for foreign PKCS#8 keys.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.Cipher;
import com.selrifen.skb.Engine;
import com.selrifen.skb.SecureData;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

public final class SkbKeyFactorySpi extends KeyFactorySpi {
	public static final String PKCS8_KEY_FORMAT = "PKCS#8";

	public enum Algo {
		RSA, EC
	}

	public final Algo algorithm;

	public SkbKeyFactorySpi(final String algoName) {
		SkbIntegrity.selfIntegrityChecking();
		algorithm = Algo.valueOf(algoName.toUpperCase());
	}

	/**
	 * Accepts the name only when it names this factory's own algorithm, ignoring case. Unknown
	 * names, and a null name whose toUpperCase throws, fall through to InvalidKeySpecException.
	 */
	public void checkKeySpecAlgorithm(final String algo)
			throws InvalidKeySpecException {
		// Check if algorithm is correct ...
		try {
			final Algo selectedAlgo = Algo.valueOf(algo.toUpperCase());
			if (this.algorithm == selectedAlgo) {
				return;
			}
		} catch (final Exception ignored) {
		}

		throw new InvalidKeySpecException("Unsupported key algorithm: " + algo);
	}

	/**
	 * Builds a 4-byte big-endian field size followed by the scalar right-aligned in ceil(fieldSize
	 * / 8) bytes. For a 256-bit field the array is 36 bytes: 256 encodes as 0x01 0x00 at offsets 2
	 * and 3, and a 32-byte scalar fills offsets 4 to 35.
	 */
	public static byte[] encodeEcPrivateKey(final byte[] s, final ECParameterSpec ecSpec) {
		final BigInteger fieldSize = BigInteger.valueOf(ecSpec.getCurve()
				.getField().getFieldSize());
		final byte[] encoded = new byte[(fieldSize.intValue() + 7) / 8 + 4];
		Arrays.fill(encoded, (byte) 0);

		System.arraycopy(s, 0, encoded, (encoded.length - s.length), s.length);

		final byte[] tmp = fieldSize.toByteArray();
		System.arraycopy(tmp, 0, encoded, (4 - tmp.length), tmp.length);

		return encoded;
	}

	@Override
	public
	final PrivateKey engineGeneratePrivate(final KeySpec keySpec)
			throws InvalidKeySpecException {
		try {
			// Exported specs are taken before the algorithm-specific branches, provided their
			// algorithm name matches this factory.
			if (keySpec instanceof SkbExportedKeySpec) {
				final SkbExportedKeySpec exportedKeySpec = (SkbExportedKeySpec) keySpec;

				checkKeySpecAlgorithm(exportedKeySpec.getAlgorithm());
				return new SkbPrivateKey(exportedKeySpec.getAlgorithm(),
						exportedKeySpec.getEncoded());
			}

			// A PKCS#8 blob is imported into the engine as an RSA private key; an EC factory does
			// not take this path.
			if (algorithm == Algo.RSA && keySpec instanceof PKCS8EncodedKeySpec) {
				final SecureData data = Engine.createDataFromWrapped(
						(((PKCS8EncodedKeySpec) keySpec).getEncoded()),
						SecureData.DataType.SKB_DATA_TYPE_RSA_PRIVATE_KEY,
						SecureData.DataFormat.SKB_DATA_FORMAT_PKCS8,
						Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_NULL, null, null);
				return new SkbPrivateKey(algorithm.toString(), data);
			}

			// The scalar and curve are packed by encodeEcPrivateKey into the engine's binary
			// format before import.
			if (algorithm == Algo.EC && keySpec instanceof ECPrivateKeySpec) {
				final ECPrivateKeySpec privateKeySpec = (ECPrivateKeySpec) keySpec;
				final SecureData data = Engine.createDataFromWrapped(
						encodeEcPrivateKey(privateKeySpec.getS().toByteArray(), privateKeySpec.getParams()),
						SecureData.DataType.SKB_DATA_TYPE_ECC_PRIVATE_KEY,
						SecureData.DataFormat.SKB_DATA_FORMAT_ECC_BINARY,
						Cipher.CipherAlgorithm.SKB_CIPHER_ALGORITHM_NULL, null, null);
				return new SkbPrivateKey(algorithm.toString(), data);
			}
		} catch (final Exception e) {
			// Every failure inside the branches, including an algorithm mismatch from
			// checkKeySpecAlgorithm, is reported as a failed import with its cause kept.
			throw new InvalidKeySpecException("Failed to import key", e);
		}

		// Reached when no branch matched, for example when an RSA factory is given an
		// ECPrivateKeySpec.
		throw new InvalidKeySpecException("Unsupported key spec class: "
				+ keySpec.getClass());
	}

	@Override
	public
	final PublicKey engineGeneratePublic(final KeySpec key)
			throws InvalidKeySpecException {
		// Only EC public keys are supported
		if (algorithm == Algo.EC && key instanceof SkbEcPublicKeySpec) {
			// Only an EC factory accepts public key specs; after the spec's algorithm name is
			// checked, the public key it holds is returned.
			final SkbEcPublicKeySpec skbKey = (SkbEcPublicKeySpec) key;
			checkKeySpecAlgorithm(skbKey.getAlgorithm());
			return skbKey.getPublicKey();
		}

		throw new InvalidKeySpecException(
				"Unsupported key specification format: " + key.getClass());
	}

	@Override
	public
	final <T extends KeySpec> T engineGetKeySpec(final Key key,
			final Class<T> keySpec) throws InvalidKeySpecException {
		// Export needs the exact SkbExportedKeySpec class and an SkbPrivateKey; the bytes come
		// from the key's exportKey and keep the key's algorithm name.
		if (SkbExportedKeySpec.class.equals(keySpec) && key instanceof SkbPrivateKey) {
			try {
				final byte[] wrapped = ((SkbPrivateKey)key).exportKey();
				return keySpec.cast(new SkbExportedKeySpec(key.getAlgorithm(), wrapped));
			} catch (final Exception e) {
				throw new InvalidKeySpecException("Failed to export key", e);
			}
		}

		throw new InvalidKeySpecException("Cannot convert key " + key.getClass()
				+ " to key spec " + keySpec);
	}

	@Override
	public
	final Key engineTranslateKey(final Key key) throws InvalidKeyException {
		// Null and keys already held as SkbPrivateKey are returned unchanged.
		if (key == null || key instanceof SkbPrivateKey) {
			return key;
		} else if (key instanceof PrivateKey) {
			// Other private keys must report the PKCS#8 format. Their encoding is re-imported
			// through engineGeneratePrivate, which succeeds only in an RSA factory. Public keys
			// and other key types are refused.
			if (PKCS8_KEY_FORMAT.equalsIgnoreCase(key.getFormat())) {
				try {
					return engineGeneratePrivate(new PKCS8EncodedKeySpec(
							key.getEncoded()));
				} catch (final InvalidKeySpecException e) {
					throw new InvalidKeyException("Failed to translate key", e);
				}
			}

			throw new InvalidKeyException("Unsupported key format: "
					+ key.getFormat());
		}

		throw new InvalidKeyException("Unsupported key class: " + key.getClass());
	}

}
