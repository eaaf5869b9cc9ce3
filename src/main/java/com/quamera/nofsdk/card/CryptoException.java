/*
 * Checked exception carrying only a message; PinEncryptor maps its message to an error code.
 */
package com.quamera.nofsdk.card;

public class CryptoException extends Exception {
	public static final long serialVersionUID = -2740153767582114766L;

	public CryptoException (String m) {
		super(m);
	}
}
