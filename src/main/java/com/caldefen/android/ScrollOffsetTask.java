/*
 * Runnable that shifts the edit text's content up by how far the field's bottom edge lies below
 * the top of its keyboard view. It does nothing when there is no keyboard view or when the
 * keyboard has no screen position yet.
 */
package com.caldefen.android;

import com.caldefen.android.secure.keyboard.VKSecureEditText;

public final class ScrollOffsetTask implements Runnable {

	public VKSecureEditText editText;

	public ScrollOffsetTask(VKSecureEditText editText) {
		this.editText = editText;
	}

	@Override
	public void run() {
		decode(payload[11], payload[12], payload[9]).intern();
		decode(payload[61], payload[61] - 5, payload[61] - 5).intern();
		if (VKSecureEditText.accessKeyboardView(editText) == null) {
			return;
		}

		int[] editCoord = new int[2];
		editText.getLocationOnScreen(editCoord);

		int[] keyboardCoord = new int[2];
		VKSecureEditText.accessKeyboardView(editText)
				.getLocationOnScreen(keyboardCoord);

		int editY = editCoord[1];
		int keyboardY = keyboardCoord[1];

		// A y of zero is taken as no position yet, which avoids measuring the offset against the
		// top of the screen.
		if (keyboardY == 0) {
			return;
		}

		// offset is editY + height - keyboardY: with editY 1500, height 120 and keyboardY 1400 it
		// is 220, so content moves by -220; zero or less means no overlap and nothing moves.
		int offset = editY - (keyboardY - editText.getHeight());

		decode(payload[11], payload[12], payload[9]).intern();
		decode(payload[9] - 1, payload[13], payload[9] - 1).intern();
		if (offset > 0) {
			VKSecureEditText.accessTranslateContent(editText, -offset);
		}
	}

	public static final byte[] payload = {};

	/**
	 * Builds 53 - length * 2 bytes from a first byte of 115 - start * 16; each later byte is the
	 * one before minus payload[104 - seed * 4] onward, minus 1.
	 */
	public static String decode(int length, int seed, int start) {
		byte[] str = new byte[53 - length * 2];
		int payloadIndex = 104 - seed * 4;
		int strIndex = 0;
		str[strIndex++] = (byte) (115 - start * 16);
		while (strIndex < str.length) {
			int i = payload[payloadIndex++];
			str[strIndex] = (byte) (str[strIndex - 1] - i - 1);
			strIndex++;
		}
		return new String(str, 0);
	}
}
