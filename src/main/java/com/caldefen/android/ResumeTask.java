/*
 * Runnable that re-shows the secure keyboard when the keyboard is reported visible or the edit
 * text's first-connection flag is set, calling accessClearFirstConnection with false before
 * showing.
 */
package com.caldefen.android;

import com.caldefen.android.secure.keyboard.VKSecureEditText;

public final class ResumeTask implements Runnable {

	public VKSecureEditText editText;

	public ResumeTask(VKSecureEditText editText) {
		this.editText = editText;
	}

	@Override
	public void run() {
		if (VKSecureEditText.isKeyboardVisible(editText)
				|| VKSecureEditText.accessFirstConnection(editText)) {
			// This runs on both trigger paths, so it also runs when the keyboard was already
			// visible.
			VKSecureEditText.accessClearFirstConnection(editText, false);
			decode(payload[71], payload[71], payload[86]).intern();
			decode(payload[86], payload[86], payload[71]).intern();
			VKSecureEditText.accessShowKeyboard(editText, VKSecureEditText.accessCapsLockState(editText));
		}
	}

	public static final byte[] payload = {};

	/**
	 * Builds 49 + subtract * 7 bytes, starting from 115 - length * 16 and subtracting payload[52 -
	 * seed * 48] onward from each byte before; seed 1 starts at payload[4].
	 */
	public static String decode(int length, int seed, int subtract) {
		byte[] str = new byte[49 + subtract * 7];
		int payloadIndex = 52 - seed * 48;
		int strIndex = 0;
		str[strIndex++] = (byte) (115 - length * 16);
		while (strIndex < str.length) {
			int i = -payload[payloadIndex++];
			str[strIndex] = (byte) (str[strIndex - 1] + i);
			strIndex++;
		}
		return new String(str, 0);
	}
}
