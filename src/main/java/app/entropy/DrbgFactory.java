/*
 * Creates an SP 800-90 DRBG engine from an entropy source and names its algorithm.
 */
package app.entropy;

import org.bouncycastle.crypto.prng.drbg.SP80090DRBG;

public interface DrbgFactory {
  SP80090DRBG createEngine(EntropySource entropySource);
  String getAlgorithm();
}
