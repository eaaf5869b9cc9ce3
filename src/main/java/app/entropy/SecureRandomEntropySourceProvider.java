/*
 * Wraps one SecureRandom and hands out SecureRandomEntropySource objects that all share it, each
 * sized to the requested number of bits.
 */
package app.entropy;

import java.security.SecureRandom;

public final class SecureRandomEntropySourceProvider implements EntropySourceProvider {
  public final SecureRandom random;

  public SecureRandomEntropySourceProvider(SecureRandom random) {
    this.random = random;
  }

  @Override
  public final EntropySource get(int bitsRequired) {
    return new SecureRandomEntropySource(this, bitsRequired);
  }
}
