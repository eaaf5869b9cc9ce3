package com.caldefen.android.secure.keyboard;

/**
 * Told when the secure keypad opens or closes over a dialog, with the keypad's height while open.
 */
public interface OnVKKeyBoardDialogListener {
    void onVKKeyBoardDialogChanged(boolean shown, int keyboardHeight);
}
