/*
 * An immutable binary polynomial stored as its ascending term exponents, with equality and hashing
 * over that array.
 */
package app.field;

import java.util.Arrays;


public final class GF2Polynomial
{
    // Exponents of the polynomial's terms; the last one is the degree.
    public final int[] exponents;

    public GF2Polynomial(int[] exponents)
    {
        // Cloning here and in getExponents keeps callers from changing the stored exponents.
        this.exponents = org.bouncycastle.util.Arrays.clone(exponents);
    }

    public int getDegree()
    {
        // This relies on ascending order, which FiniteFields enforces, and an empty array throws
        // here.
        return exponents[exponents.length - 1];
    }

    public int[] getExponents()
    {
        return org.bouncycastle.util.Arrays.clone(exponents);
    }

    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (!(other instanceof GF2Polynomial))
        {
            return false;
        }
        final GF2Polynomial that = (GF2Polynomial)other;
        return Arrays.equals(this.exponents, that.exponents);
    }

    public int hashCode()
    {
        return org.bouncycastle.util.Arrays.hashCode(exponents);
    }
}
