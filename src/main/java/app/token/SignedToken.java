package app.token;

import util.ByteArrays;

/**
 * Its base is always constructed with the signed flag set.
 */
public final class SignedToken extends TokenBase {
    public final byte[] bytes;
    public SignedToken(byte[] data, String token_label) {
        super(true, token_label);
        this.bytes = ByteArrays.copy(data);
    }
    public final byte[] getBytes() {
        return ByteArrays.copy(bytes);
    }
}
