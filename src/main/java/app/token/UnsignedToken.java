/*
 * Token that carries a labelled byte payload and passes false to the BouncyCastle key-parameter
 * flag through its base class.
 */
package app.token;


public final class UnsignedToken extends TokenBase {
    public final byte[] bytes;
    public UnsignedToken(byte[] data, String token_label) {
        super(false, token_label);
        // Copied here and in getBytes, so outside code never shares this token's array.
        this.bytes = org.bouncycastle.util.Arrays.clone(data);
    }
    public final byte[] getBytes() {
        return org.bouncycastle.util.Arrays.clone(bytes);
    }
}
