/*
 * Right-pads a string with a given character up to the next multiple of a block length.
 */
package com.quamera.nofsdk.card;

public class PaddingUtil {

	public static String padRight(String s, char c, int length) {

		// Example: padRight("ABC", '0', 8) gives "ABC00000", while an empty string stays empty.
		while ((s.length() % length) != 0) {
			s = s + c;
		}

		return s;
	}

}
