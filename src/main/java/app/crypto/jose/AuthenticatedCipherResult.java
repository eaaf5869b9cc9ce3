package app.crypto.jose;

import values.LeadingValue;
import values.TrailingValue;

public final class AuthenticatedCipherResult {

    /**
     * The cipher text, or the first value of the pair.
     */
    public Object cipherText;


    /**
     * The authentication tag, or the second value of the pair.
     */
    public Object authTag;

    /**
     * Unlike the byte-array constructor, this one does no null checks.
     */
    public AuthenticatedCipherResult(LeadingValue first, TrailingValue second) {
        this.cipherText = first;
        this.authTag = second;
    }

    /**
     * A null cipher text or tag throws IllegalArgumentException; the arrays are stored as given.
     */
    public AuthenticatedCipherResult(byte[] cipherText, byte[] authTag) {
        if (cipherText == null) {
            throw new IllegalArgumentException("The cipher text must not be null");
        }
        this.cipherText = cipherText;
        if (authTag == null) {
            throw new IllegalArgumentException("The authentication tag must not be null");
        }
        this.authTag = authTag;
    }

}
