/*
 * Runnable that calls the edit text's show-keyboard accessor with the caps lock state read at run
 * time, not when the task was created.
 */
package com.caldefen.android;

import com.caldefen.android.secure.keyboard.VKSecureEditText;

public final class ReshowTask implements Runnable {

	public VKSecureEditText editText;

	public ReshowTask(VKSecureEditText editText) {
		this.editText = editText;
	}

	@Override
	public void run() {
		VKSecureEditText.accessShowKeyboard(editText, VKSecureEditText.accessCapsLockState(editText));
	}
}
