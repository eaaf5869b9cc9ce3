/*
 * Unchecked exception whose message names the minimum Android API level an operation requires.
 */
package com.lorsalin.utils.stickylistheaders;

public class ApiLevelTooLowException extends RuntimeException {

	private static final long serialVersionUID = -5480068364264456757L;

	public ApiLevelTooLowException(int apiLevel) {
		super("Requires API level " + apiLevel);

	}

}
