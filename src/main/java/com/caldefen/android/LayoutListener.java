/*
 * Layout-change listener that forwards the new bounds to the edit text's onLayout, with changed
 * set to true, whenever accessInDialog reports true for that edit text.
 */
package com.caldefen.android;

import android.annotation.SuppressLint;
import android.view.View;

import com.caldefen.android.secure.keyboard.VKSecureEditText;

public final class LayoutListener implements View.OnLayoutChangeListener {

	public VKSecureEditText editText;

	public LayoutListener(VKSecureEditText editText) {
		this.editText = editText;
	}

	/**
	 * WrongCall is suppressed because onLayout is called directly here rather than by the
	 * framework's layout pass.
	 */
	@SuppressLint("WrongCall")
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		decode(payload[10], payload[10], payload[11]).intern();
		decode(payload[11], payload[11], payload[10]).intern();
		VKSecureEditText.accessInDialog(editText);
		if (VKSecureEditText.accessInDialog(editText)) {
			editText.onLayout(true, left, top, right, bottom);
		}
	}

	public static final byte[] payload = {};

	/**
	 * Builds 30 - length * 22 bytes: the first is start * 33 + 78, and each later one adds
	 * payload[11 - seed * 7] onward, minus 1, to the byte before; decode(1, 1, 0) gives 8 bytes
	 * and reads from payload[4].
	 */
	public static String decode(int seed, int length, int start) {
		byte[] str = new byte[30 - length * 22];
		int payloadIndex = 11 - seed * 7;
		int strIndex = 0;
		str[strIndex++] = (byte) (start * 33 + 78);
		while (strIndex < str.length) {
			int i = payload[payloadIndex++];
			str[strIndex] = (byte) (str[strIndex - 1] + i - 1);
			strIndex++;
		}
		return new String(str, 0);
	}
}
