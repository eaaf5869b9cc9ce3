/*
 * Checked exception carrying only a message.
 */
package com.quamera.nofsdk.card;

public class ServiceException extends Exception {

	/**
	 * A fixed serialVersionUID keeps serialized forms compatible.
	 */
	public static final long serialVersionUID = -2740153767582114766L;

	public ServiceException(String msg) {
		super(msg);
	}
}
