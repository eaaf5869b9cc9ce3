/*
 * Produces an EntropySource sized to a requested number of bits.
 */
package app.entropy;

public interface EntropySourceProvider {
  EntropySource get(int bits);
}
