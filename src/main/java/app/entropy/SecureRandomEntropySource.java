/*
 * Draws entropy for a fixed number of bits from the SecureRandom held by its provider, rounding up
 * to whole bytes.
 */
package app.entropy;

import java.security.SecureRandom;

import org.bouncycastle.crypto.prng.SP800SecureRandom;
import org.bouncycastle.crypto.prng.X931SecureRandom;

public final class SecureRandomEntropySource implements EntropySource {
  public final int bits;
  public final SecureRandomEntropySourceProvider provider;

  public SecureRandomEntropySource(
      SecureRandomEntropySourceProvider provider,
      int bits) {

    this.bits = bits;
    this.provider = provider;
  }

  @Override
  public final byte[] getEntropy() {
    final SecureRandom random;

    random = provider.random;

    // SP800 and X9.31 generators are read with nextBytes, and any other SecureRandom is asked for
    // a seed through generateSeed.
    if (random instanceof SP800SecureRandom || random instanceof X931SecureRandom) {
      // The expression (bits + 7) / 8 rounds up, so 256 bits give 32 bytes and 255 bits also give
      // 32.
      byte[] bytes = new byte[(bits + 7) / 8];

      random.nextBytes(bytes);

      return bytes;
    }

    return random.generateSeed((bits + 7) / 8);
  }

  @Override
  public final int entropySize() {
    return bits;
  }
}
