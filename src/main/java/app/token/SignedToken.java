/*
 * Token that carries a labelled byte payload and passes true to the BouncyCastle key-parameter
 * flag through its base class.
 */
package app.token;


public final class SignedToken extends TokenBase {
    public final byte[] bytes;
    public SignedToken(byte[] data, String token_label) {
        super(true, token_label);
        // Copied on entry and again on every read, so neither the caller's array nor returned
        // arrays can change this token's bytes.
        this.bytes = org.bouncycastle.util.Arrays.clone(data);
    }
    public final byte[] getBytes() {
        return org.bouncycastle.util.Arrays.clone(bytes);
    }
}
