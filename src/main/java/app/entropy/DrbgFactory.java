package app.entropy;

import drbg.RandomBitGenerator;

public interface DrbgFactory {
  RandomBitGenerator createEngine(EntropySource entropySource);
  String getAlgorithm();
}
