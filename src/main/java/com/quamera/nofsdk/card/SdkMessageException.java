/*
 * Checked exception that carries only a message, handed to Exception's constructor.
 */
package com.quamera.nofsdk.card;

public class SdkMessageException extends Exception {

	public static final long serialVersionUID = -2740153767582114766L;

	public SdkMessageException(String msg) {
		super(msg);
	}
	
}
