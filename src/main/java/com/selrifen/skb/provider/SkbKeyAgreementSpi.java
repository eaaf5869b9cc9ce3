/*
 * Derives an ECDH or DH shared secret from a private key held inside the SKB engine and a peer
 * public key given as a standard JCA key, returning it only as an SkbSecretKey. engineInit takes
 * the SKB key agreement from the private key. engineDoPhase converts the peer key into fixed-width
 * big-endian bytes for the engine. engineGenerateSecret(String) passes those bytes to the
 * agreement and shapes the result for the named algorithm. Only one phase is supported, and raw
 * secret bytes are never returned.
 */
package com.selrifen.skb.provider;

import com.selrifen.skb.KeyAgreement;
import com.selrifen.skb.SecureData;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECPoint;
import java.util.Arrays;

import javax.crypto.KeyAgreementSpi;
import javax.crypto.SecretKey;
import javax.crypto.interfaces.DHPublicKey;

public final class SkbKeyAgreementSpi extends KeyAgreementSpi {
	public enum Algo {
		ECDH, DH
	}

	public final Algo algorithm;

	public KeyAgreement keyAgreement;
	public int ecKeySize;
	public byte[] peerPublicKey;

	public SkbKeyAgreementSpi(final String algo) {
		SkbIntegrity.selfIntegrityChecking();
		// Matching ignores case, so "ecdh" works; other names throw IllegalArgumentException.
		algorithm = Algo.valueOf(algo.toUpperCase());
	}

	@Override
	public
	final int engineGenerateSecret(final byte[] sharedSecret, final int offset) {
		throw new UnsupportedOperationException("Plain keys not supported");
	}

	@Override
	public
	final SecretKey engineGenerateSecret(final String algo) {
		try {
			// Reads keyAgreement and peerPublicKey, so engineInit and engineDoPhase must run
			// first. The algorithm name is matched exactly against SkbSlicing.Algo, without the
			// case folding used elsewhere.
			final SecureData rawSecret = keyAgreement.computeSecret(peerPublicKey, 0);
			final SkbSlicing.Algo skbs =  SkbSlicing.Algo.valueOf(algo);
			final SecureData adjustedSecret = SkbSlicing.adjustSecureData(skbs, rawSecret);
			return new SkbSecretKey(SkbSlicing.getAlgoTypeStr(skbs), adjustedSecret);
		} catch (final Exception ex) {
			throw new RuntimeException("Failed to generate secret", ex);
		}
	}

	@Override
	public
	final byte[] engineGenerateSecret() {
		throw new UnsupportedOperationException("Plain keys not supported");
	}

	@Override
	public
	final void engineInit(final Key key, final SecureRandom random)
			throws InvalidKeyException {
		if (algorithm == Algo.ECDH && key instanceof SkbEcdhPrivateKey) {
			final SkbEcdhPrivateKey skbKey = (SkbEcdhPrivateKey) key;
			keyAgreement = skbKey.getKeyAgreement();
			// Coordinate width in bytes, rounded up: a 521-bit key gives (521 + 7) / 8 = 66 bytes.
			ecKeySize = (skbKey.getKeySize() + Byte.SIZE - 1) / Byte.SIZE;
		} else if (algorithm == Algo.DH && key instanceof SkbDhPrivateKey) {
			final SkbDhPrivateKey skbKey = (SkbDhPrivateKey) key;
			keyAgreement = skbKey.getKeyAgreement();
		} else {
			throw new InvalidKeyException("Unsupported key class: "
					+ key.getClass());
		}

		// Resetting the peer key keeps a phase from before re-initialisation out of the next
		// secret.
		peerPublicKey = null;
	}

	@Override
	public
	final void engineInit(final Key key, final AlgorithmParameterSpec params,
			SecureRandom random) {
		throw new UnsupportedOperationException();
	}

	@Override
	public
	final Key engineDoPhase(final Key key, final boolean lastPhase)
			throws InvalidKeyException {
		if (algorithm == Algo.ECDH && key instanceof ECPublicKey) {
			final ECPoint point = ((ECPublicKey) key).getW();
			final byte[] x = point.getAffineX().toByteArray();
			final byte[] y = point.getAffineY().toByteArray();

			// The peer point is laid out as X then Y, each ecKeySize bytes, right-aligned and
			// zero-filled on the left. BigInteger.toByteArray may add a leading sign byte or drop
			// leading zeros, so only the low copy bytes are taken. With a 32-byte width, a 33-byte
			// X loses its first byte and lands at offset 0, while a 31-byte X lands at offset 1.
			peerPublicKey = new byte[ecKeySize * 2];
			Arrays.fill(peerPublicKey, (byte) 0);

			int copy = Math.min(ecKeySize, x.length);

			System.arraycopy(x, (x.length - copy), peerPublicKey, (ecKeySize
					* 1 - copy), copy);

			copy = Math.min(ecKeySize, y.length);

			System.arraycopy(y, (y.length - copy), peerPublicKey, (ecKeySize
					* 2 - copy), copy);
		} else if (algorithm == Algo.DH && key instanceof DHPublicKey) {
			final DHPublicKey publicKey = (DHPublicKey) key;
			peerPublicKey = publicKey.getY().toByteArray();

			final BigInteger P = publicKey.getParams().getP();
			// Target width is the prime's bit length divided by 8. A 2048-bit P gives 256 bytes,
			// so a 257-byte Y with a sign byte is cut to its low 256 bytes, and a 255-byte Y gets
			// one leading zero.
			final int leastSigByteOfP = P.bitLength() / Byte.SIZE;

			// Must pad the value to the required size
			if (peerPublicKey.length != leastSigByteOfP) {
				final byte[] paddedKey = new byte[leastSigByteOfP];
				final int copy = Math.min(leastSigByteOfP, peerPublicKey.length);
				System.arraycopy(peerPublicKey, (peerPublicKey.length - copy),
						paddedKey, (leastSigByteOfP - copy), copy);
				peerPublicKey = paddedKey;

				Arrays.fill(peerPublicKey, 0, (leastSigByteOfP - copy),
						(byte) 0);
			}
		} else {
			throw new InvalidKeyException("Unsupported key class: "
					+ key.getClass());
		}

		// The peer key is already stored when a non-final phase is rejected; no intermediate key
		// is ever produced, so the result is always null.
		if (!lastPhase) {
			throw new IllegalStateException(
					"Intermediate secrets are not supported!");
		}

		return null;
	}
}
