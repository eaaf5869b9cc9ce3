/*
 * A prime field identified only by its characteristic, with equality and hashing based on that
 * value.
 */
package app.field;

import java.math.BigInteger;

public final class PrimeField implements FiniteField {
  public final BigInteger characteristic;

  public PrimeField(BigInteger characteristic) {
    this.characteristic = characteristic;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PrimeField)) return false;
    final PrimeField that = (PrimeField) o;
    return characteristic.equals(that.characteristic);
  }

  public BigInteger getCharacteristic() {
    return characteristic;
  }

  public int getDimension() {
    // A prime field is its own base field, so its dimension is 1, and extension dimensions
    // multiply from this.
    return 1;
  }

  @Override
  public final int hashCode() {
    return characteristic.hashCode();
  }
}
