/*
 * Builds a javax.crypto Cipher for a transformation string, using the default provider lookup when
 * no provider is given and the supplied provider otherwise.
 */
package app.crypto.jose;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class CipherFactory {

    /**
     * See {@link Cipher#getInstance(String)} and {@link Cipher#getInstance(String, java.security.Provider)}.
     */
    public static Cipher createCipher(final String transformation, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {

        // With a null provider, lookup goes through all installed providers in preference order.
        if (provider == null) {
            return Cipher.getInstance(transformation);
        } else {
            return Cipher.getInstance(transformation, provider);
        }
    }
}
