/*
 * Converts strings to US-ASCII bytes and rejects null with an exception whose message is assembled
 * once, at class load, from a byte table.
 */
package com.caldefen.android;

import java.nio.charset.StandardCharsets;

@Deprecated
public final class AsciiBytes {

	public static final byte[] payload = {};

	public static String nullMessage;

	static {
		// Byte 0 is 80, and each later byte is the one before plus payload[4], payload[5] and so
		// on, minus 5.
		byte[] str = new byte[25];
		int payloadIndex = 4;
		int strIndex = 0;
		str[strIndex++] = (byte) (62 + 18);
		while (strIndex < str.length) {
			int i = payload[payloadIndex++];
			str[strIndex] = (byte) (str[strIndex - 1] + i - 5);
			strIndex++;
		}
		nullMessage = new String(str, 0).intern();
	}

	public static byte[] toAsciiBytes(String s) {
		if (s == null) {
			throw new IllegalArgumentException(nullMessage);
		}
		return s.getBytes(StandardCharsets.US_ASCII);
	}
}
