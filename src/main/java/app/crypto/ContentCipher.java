package app.crypto;

import java.io.IOException;
import java.security.GeneralSecurityException;

import crypto.CryptoHelper;

/**
 * Encrypts and decrypts the text content of push frames with the crypto helper, keyed by the
 * secret key the push host lookup gives; the no-argument form uses the protocol's fixed key, which
 * the handshake (type 9) and type 4 frames travel under before the secret key is checked.
 */
public final class ContentCipher {

    /** the key of the frames that go out before the server has checked the secret key */
    static final String DEFAULT_KEY = "push-handshake";

    private final CryptoHelper helper;

    public ContentCipher() {
        this(DEFAULT_KEY);
    }

    public ContentCipher(final String secretKey) {
        helper = new CryptoHelper(() -> secretKey);
    }

    public String encrypt(String content) throws IOException {
        try {
            return helper.encrypt(content == null ? "" : content);
        } catch (GeneralSecurityException e) {
            throw new IOException("push content encrypt error", e);
        }
    }

    public String decrypt(String content) throws IOException {
        try {
            return helper.decrypt(content);
        } catch (GeneralSecurityException e) {
            throw new IOException("push content decrypt error", e);
        }
    }
}
