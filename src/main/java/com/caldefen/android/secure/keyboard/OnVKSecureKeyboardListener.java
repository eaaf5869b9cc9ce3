package com.caldefen.android.secure.keyboard;

/**
 * Told whether the secure keypad could be shown; an error carries one of the codes in
 * {@link VKeySecureKeypad}.
 */
public interface OnVKSecureKeyboardListener {
    void onKeyboardDisplaySuccess();

    void onKeyboardDisplayError(String errorCode);

    /**
     * The keypad opened (with its width and height) or closed (with zeros).
     */
    void onVKSecureKeyboardChanged(boolean shown, int width, int height);
}
