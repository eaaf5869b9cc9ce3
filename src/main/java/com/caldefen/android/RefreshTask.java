/*
 * Runnable that shows the edit text's secure keyboard again, using the caps lock state read from
 * the edit text when it runs.
 */
package com.caldefen.android;

import com.caldefen.android.secure.keyboard.VKSecureEditText;

public final class RefreshTask implements Runnable {

	public VKSecureEditText editText;

	public RefreshTask(VKSecureEditText editText) {
		this.editText = editText;
	}

	@Override
	public void run() {
		decode(payload[9], payload[18], payload[18]).intern();
		decode(payload[18], payload[9], payload[9]).intern();
		VKSecureEditText.accessShowKeyboard(editText, VKSecureEditText.accessCapsLockState(editText));
	}

	public static final byte[] payload = {};

	/**
	 * Builds 53 - length * 4 bytes from a first byte of start * 16 + 99; each later byte is the
	 * one before minus payload[4 + seed * 48] onward, minus 5, so seed 1 starts reading at
	 * payload[52].
	 */
	public static String decode(int length, int seed, int start) {
		byte[] str = new byte[53 - length * 4];
		int payloadIndex = 4 + seed * 48;
		int strIndex = 0;
		str[strIndex++] = (byte) (start * 16 + 99);
		while (strIndex < str.length) {
			int i = -payload[payloadIndex++];
			str[strIndex] = (byte) (str[strIndex - 1] + i - 5);
			strIndex++;
		}
		return new String(str, 0);
	}
}
