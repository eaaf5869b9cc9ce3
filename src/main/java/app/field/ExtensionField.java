/*
 * A finite field that also exposes the binary polynomial that defines it.
 */
package app.field;

public interface ExtensionField extends FiniteField
{
    GF2Polynomial getMinimalPolynomial();
}
