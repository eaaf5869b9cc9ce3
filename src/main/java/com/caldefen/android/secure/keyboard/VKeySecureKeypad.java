/*
 * Holds static settings for a secure on-screen keypad: string error codes, int slots for layouts
 * and edit-text attributes, and a listener. The int slots start at 0 and the array and listener
 * start at null until assigned. The single method forwards the enabled flag to
 * AppState.secureKeyboardEnabled.
 */
package com.caldefen.android.secure.keyboard;

import com.caldefen.android.AppState;

public class VKeySecureKeypad {
    public static final byte[] decodeTable;
    /**
     * Each error constant holds a distinct numeric string from 20090 to 20096.
     */
    public static final String ACCESS_DATA_FROM_CLIPBOARD_ERROR = "20095";
    public static final String ADD_TEXT_ERROR = "20091";
    public static final String DECRYPTED_DATA_ERROR = "20096";
    public static final String MISSING_DECLARE_VK_LAYOUT_ERROR = "20094";
    public static final String MISSING_VK_STYLE_ERROR = "20093";
    public static final String UN_SUPPORT_APP_CONTEXT_ERROR = "20090";
    public static final String VK_SECURE_KEYBOARD_NOT_SHOWN_ERROR = "20092";
    /**
     * Mutable statics shared by the whole process, so every reader sees the last value written.
     */
    public static int VKSecureEditTextAdjustModeIdx = 0;
    public static int[] VKSecureEditTextAttrs = null;
    public static int VKSecureEditTextInDialogIdx = 0;
    public static int VKSecureEditTextRandomizedIdx = 0;
    public static int VKSecureKeyboardLayout = 0;
    public static int numbersLayout = 0;
    public static int numbersLayoutHorizontal = 0;
    public static int numbersSymbolsLayout = 0;
    public static int numbersSymbolsLayout2 = 0;
    public static OnVKSecureKeyboardListener onVKSecureKeyboardListener = null;
    public static int qwertyCapsLayout = 0;
    public static int qwertyLayout = 0;

    static {
        decodeTable = new byte[]{};
    }

    public static void setEnableKeyboard(boolean enabled) {
        // Only stores the flag. Nothing in this class reads it back.
        AppState.secureKeyboardEnabled = enabled;
    }
}
