package app.token;

import keys.BaseKey;

/**
 * Adds a label alongside the signed flag passed to BaseKey.
 */
public class TokenBase extends BaseKey {
    public final String label;
    public TokenBase(boolean signed, String token_label) {
        super(signed);
        this.label = token_label;
    }
}
