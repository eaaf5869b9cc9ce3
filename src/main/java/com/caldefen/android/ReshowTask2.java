/*
 * Behaves as ReshowTask does: each run reads the edit text's caps lock state and passes it to the
 * show-keyboard accessor.
 */
package com.caldefen.android;

import com.caldefen.android.secure.keyboard.VKSecureEditText;

public final class ReshowTask2 implements Runnable {

	public VKSecureEditText editText;

	public ReshowTask2(VKSecureEditText editText) {
		this.editText = editText;
	}

	@Override
	public void run() {
		VKSecureEditText.accessShowKeyboard(editText, VKSecureEditText.accessCapsLockState(editText));
	}
}
