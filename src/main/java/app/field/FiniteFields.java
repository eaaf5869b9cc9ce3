/*
 * Provides the shared prime fields GF(2) and GF(3), and builds binary extension fields from a
 * checked list of term exponents.
 */
package app.field;

import java.math.BigInteger;

public abstract class FiniteFields {
  public static final PrimeField GF2 = new PrimeField(BigInteger.valueOf(2L));
  public static final PrimeField GF3 = new PrimeField(BigInteger.valueOf(3L));

  public static ExtensionField createBinaryField(int[] exponents) {
    int exponent;

    // The exponents must rise strictly and start at 0, as in {0, 1, 4} for x^4 + x + 1. An empty
    // array throws ArrayIndexOutOfBoundsException here.
    exponent = exponents[0];

    if (exponent != 0) {
      throw new IllegalArgumentException("Irreducible polynomials in GF(2) must have constant term");
    }

    for (int index = 1; index < exponents.length; ++index) {
      if (exponents[index] <= exponents[index - 1]) {
        throw new IllegalArgumentException("Polynomial exponents must be monotonically increasing");
      }
    }

    return new PolynomialExtensionField(GF2, new GF2Polynomial(exponents));
  }

}
