/*
 * Describes a finite field by its characteristic and its dimension.
 */
package app.field;

import java.math.BigInteger;

public interface FiniteField {
    BigInteger getCharacteristic();

    int getDimension();
}
