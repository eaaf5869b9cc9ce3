/*
 * Builds DRBG engines from a hash function or a MAC, using the caller's nonce and personalization
 * bytes, and gives each engine a name. getDigestName normalizes an algorithm name by dropping one
 * hyphen, and the getAlgorithm methods of both factories rely on it. createEngine passes the
 * stored digest, the given EntropySource, the personalization and the nonce to a hash- or
 * HMAC-based generator.
 */
package app.entropy;

import crypto.HashFunction;
import crypto.MacAlgorithm;

import drbg.HashRandomBitGenerator;
import drbg.HmacRandomBitGenerator;
import drbg.RandomBitGenerator;

import macs.HmacAlgorithm;

public final class DigestUtils {

  public static String getDigestName(HashFunction digest) {
    String algorithmName;
    String name;
    int pos;

    algorithmName = digest.getAlgorithmName();
    pos = algorithmName.indexOf('-');

    // Only the first hyphen is removed, and only when it is not the first character and the name
    // does not start with SHA3. So "SHA-256" becomes "SHA256", "SHA-512-256" becomes "SHA512-256",
    // and "SHA3-256" stays as it is.
    if (pos > 0 && !algorithmName.startsWith("SHA3")) {
      name = algorithmName.substring(0, pos) + algorithmName.substring(pos + 1);
    } else {
      name = algorithmName;
    }

    return name;
  }

  public static final class DigestFactory implements DrbgFactory {
    public final HashFunction digest;
    public final byte[] nonce;
    public final byte[] personalization;

    public DigestFactory(HashFunction digest, byte[] nonce, byte[] personalization) {
      this.digest = digest;
      this.nonce = nonce;
      this.personalization = personalization;
    }

    @Override
    public final RandomBitGenerator createEngine(EntropySource es) {
      return new HashRandomBitGenerator(this.digest, es, personalization, nonce);
    }

    @Override
    public final String getAlgorithm() {
      return android.support.v4.media.f.d("").append(getDigestName(digest)).toString();
    }
  }

  public static final class ExtendedDigestFactory implements DrbgFactory {
    public final MacAlgorithm digest;
    public final byte[] nonce;
    public final byte[] personalization;

    public ExtendedDigestFactory(MacAlgorithm digest, byte[] nonce, byte[] personalization) {
      this.digest = digest;
      this.nonce = nonce;
      this.personalization = personalization;
    }

    @Override
    public final RandomBitGenerator createEngine(EntropySource es) {
      return new HmacRandomBitGenerator(this.digest, es, personalization, nonce);
    }

    @Override
    public final String getAlgorithm() {
      StringBuilder stringBuilder;
      String digestName;

      // An HMAC is named by its normalized underlying digest, while any other MAC keeps its own
      // name unchanged.
      if (digest instanceof HmacAlgorithm) {
        stringBuilder = android.support.v4.media.f.d("");
        digestName = getDigestName(((HmacAlgorithm) digest).underlyingDigest);
      } else {
        stringBuilder = android.support.v4.media.f.d("");
        digestName = digest.getAlgorithmName();
      }

      return stringBuilder.append(digestName).toString();
    }
  }
}
