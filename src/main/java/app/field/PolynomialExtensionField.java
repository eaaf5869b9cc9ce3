/*
 * Represents a field extension as a subfield plus a minimal polynomial, and derives the
 * characteristic and dimension from those two parts.
 */
package app.field;

import java.math.BigInteger;

public final class PolynomialExtensionField implements ExtensionField
{
    public final FiniteField subfield;
    public final GF2Polynomial minimalPolynomial;

    public PolynomialExtensionField(FiniteField subfield, GF2Polynomial minimalPolynomial)
    {
        this.subfield = subfield;
        this.minimalPolynomial = minimalPolynomial;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof PolynomialExtensionField))
        {
            return false;
        }

        final PolynomialExtensionField polynomialExtensionField = (PolynomialExtensionField)o;
        // Two extensions are equal only when both the subfield and the minimal polynomial match,
        // which keeps equals consistent with hashCode.
        return subfield.equals(polynomialExtensionField.subfield)
                && minimalPolynomial.equals(polynomialExtensionField.minimalPolynomial);
    }

    public BigInteger getCharacteristic()
    {
        return subfield.getCharacteristic();
    }

    public int getDimension()
    {
        // The dimension is the polynomial's degree times the subfield's dimension, so x^4 + x + 1
        // over GF(2), which has dimension 1, gives 4.
        return minimalPolynomial.getDegree() * subfield.getDimension();
    }

    public GF2Polynomial getMinimalPolynomial()
    {
        return minimalPolynomial;
    }

    public int hashCode()
    {
        // Rotating the polynomial hash by 16 bits stops two equal component hashes from cancelling
        // to zero under XOR.
        return subfield.hashCode() ^ Integer.rotateLeft(minimalPolynomial.hashCode(), 16);
    }
}
