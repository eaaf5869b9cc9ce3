/*
 * Supplies entropy as bytes and reports its entropy size.
 */
package app.entropy;

public interface EntropySource {
  int entropySize();

  byte[] getEntropy();
}
