package com.caldefen.android;

/**
 * Callback for the custom keyboard of a secure edit text.
 */
public interface KeyboardCallback {
	/**
	 * Called with the time left before the keyboard is dismissed.
	 * 
	 * @param time
	 *            the time left.
	 */
	 void onProgress(int time);

	 void onCancel();

	 void onDismiss();

}
