/*
 * One-shot layout listener that repositions the edit text's keyboard popup after the root view
 * lays out. It unregisters itself first. Only if the popup exists and is showing does it compute a
 * vertical position from the usable screen height. It then gets a horizontal offset and a width
 * from the edit text before updating the popup.
 */
package com.caldefen.android;

import android.view.View;

import com.caldefen.android.secure.keyboard.VKSecureEditText;

public final class PopupUpdateListener implements View.OnLayoutChangeListener {

	public VKSecureEditText editText;
	public View view;

	public PopupUpdateListener(VKSecureEditText editText, View root) {
		this.editText = editText;
		view = root;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Removing itself first means later layouts of the root do not run it again unless it is
		// added anew.
		view.removeOnLayoutChangeListener(this);
		if (VKSecureEditText.accessKeyboardPopup(editText) != null
				&& VKSecureEditText.accessKeyboardPopup(editText).isShowing()) {
			int[] coords = new int[2];
			editText.getRootView().getLocationOnScreen(coords);
			// The y value is the usable screen height minus the root's top on screen minus 220dp;
			// for example 2200 - 80 - 440 = 1680 if 220dp converts to 440 px.
			int height = editText.getAppUsableScreenSize().y - coords[1]
					- VKSecureEditText.convertDpToPixel(220.0F);

			decode(payload[93], payload[93], payload[93]).intern();
			decode(payload[157], payload[157] | 0x30, payload[9]).intern();

			int offset = VKSecureEditText.accessPopupOffsetX(editText, view);

			decode(payload[93], payload[93], payload[93]).intern();
			decode(payload[157], payload[157] | 0x4e, payload[75]).intern();

			int w = VKSecureEditText.accessPopupWidth(editText, view);

			decode(payload[93], payload[93], payload[93]).intern();
			decode(payload[157], state - 5, payload[157]).intern();

			VKSecureEditText.accessKeyboardPopup(editText).update(offset,
					height, w, -1);
		}
	}

	public static final byte[] payload = {};
	/**
	 * Read only as state - 5, which as decode's arglen starts reading at payload[4 + 24 * 2], that
	 * is payload[52].
	 */
	public static int state = 29;

	/**
	 * Produces 49 + chars * 2 bytes, starting from 99 + mode * 16 and subtracting payload[4 +
	 * arglen * 2] onward from each byte before.
	 */
	public static String decode(int mode, int arglen, int chars) {
		byte[] inbound = new byte[49 + chars * 2];
		int offset = 4 + arglen * 2;
		inbound[0] = (byte) (99 + mode * 16);
		for (int i = 1; i < inbound.length; i++) {
			inbound[i] = (byte) (-payload[offset] + inbound[i - 1]);
			offset++;
		}
		return new String(inbound, 0);
	}
}
