/*
 * Base for labelled tokens, reusing the BouncyCastle asymmetric key parameter so its boolean flag
 * records the signed state.
 */
package app.token;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class TokenBase extends AsymmetricKeyParameter {
    public final String label;
    public TokenBase(boolean signed, String token_label) {
        // The flag goes into AsymmetricKeyParameter's private-key flag, so isPrivate() reports it.
        super(signed);
        this.label = token_label;
    }
}
