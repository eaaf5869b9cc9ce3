/*
 * Drives an on-screen keyboard bound to one VKSecureEditText. createKeyboardView inflates the
 * view, picks the layouts from the field's input type and registers this object as the key
 * listener. Keys then arrive through the KeyRepeatListener base: ordinary keys and single shifts
 * go to onKeyDelayed, and a quick double shift goes to onKeyDoubleTap. onKeyDelayed acts according
 * to which of the five layouts is showing, either typing into the field, sending delete, running
 * the editor action or swapping layouts. capsState carries the shift mode across those swaps, and
 * digit keys can be relabelled in shuffled order.
 */
package com.caldefen.android;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.caldefen.android.secure.keyboard.CapsLockState;
import com.caldefen.android.secure.keyboard.VKSecureEditText;
import com.caldefen.android.secure.keyboard.VKeySecureKeypad;

import java.util.Collections;
import java.util.Objects;

/**
 * Controller that handles the secure keypad logic including
 * key flow logic and caps lock control
 */
public final class SecureKeypadController extends KeyRepeatListener {
    public static final byte[] encodedStrings2 = {1,35,-23,103,1,-40,45,8,-17,12,-5,-15,15,17,-24,-9,28,22,-61,29,2,
            -9,15,-47,45,2,-74,86,-3,-77,78,5,10,-16,15,-9,2,28,22,-21,15,-12,19,-12,-12,21,-2,20,1,-22,-9,28,22,
            -87,79,-40,32,17,5,-37,37,-10,10,-22,35,-17,21,-13,-41,1,-22,-9,28,22,-61,-9,26,-8,8,1,-19,12,7,-6,8,-9,
            21,-13,15,5,10,-16,15,-80,86,-3,-77,55,29,2,-9,15,-47,45,2};
    /**
     * Codes for '0'..'9', indexed by digit value, written back to keys after shuffling.
     */
    public static final int[] digitCodes = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57};
    public final VKSecureEditText editText;
    /**
     * Of the values used here, UPPER is one-shot and is cleared by resetCapsAfterKey after a
     * character, while UPPER_ALL comes from a double shift and stays in effect.
     */
    public CapsLockState capsState;
    public final boolean randomizeDigits;
    public final Context context;
    public SpecialKeyListener specialKeyListener;
    public KeyboardView keyboardView;
    public Keyboard letterKeyboard;
    public Keyboard numberKeyboard;
    public Keyboard activeKeyboard;
    public Keyboard upperKeyboard;
    public Keyboard symbolKeyboard;
    /**
     * The keyboards are built only in createKeyboardView: the four letter and symbol layouts for
     * text fields, or numberKeyboard for numeric fields, so the other group stays null.
     */
    public Keyboard symbolKeyboard2;

    /**
     * Builds a 22 - i byte string. The first byte is i3 + 85, and each later byte is the previous
     * one plus the next table entry minus 2, reading from index i2 + 5. The result is interned.
     */
    public static String decodeString(int i, int i2, int i3) {
        byte[] bArr = new byte[(22 - i)];
        int i4 = 0;
        int i5 = i2 + 4;
        int i6 = i3 + 85;
        int i7 = 0;
        while (true) {
            int i8 = i7 + 1;
            bArr[i7] = (byte) i6;
            if (i8 == (22 - i)) {
                return new String(bArr, i4).intern();
            }
            i5++;
            i6 = (i6 + encodedStrings2[i5]) - 2;
            i7 = i8;
            i4 = 0;
        }
    }

    /**
     * Creates a new SecureKeypadController instance for a VKSecureEditText
     * @param vkSecureEditText the VKSecureEditText which this controller is bound to
     * @param randomize whether or not the digits should be randomized
     * @param specialKeyListener a special key listener to handle special keys like submit
     * @param capsLockState the capslock state to be used for alphanumeric inputs
     */
    public SecureKeypadController(VKSecureEditText vkSecureEditText, boolean randomize, VKSecureEditText specialKeyListener, CapsLockState capsLockState) {
        super();
        this.capsState = CapsLockState.CAPS_LOCK_STATE_LOWER;
        this.editText = vkSecureEditText;
        this.context = vkSecureEditText.getContext();
        this.randomizeDigits = randomize;
        // Assigning a VKSecureEditText to this field requires that class to implement
        // SpecialKeyListener.
        this.specialKeyListener = specialKeyListener;
        // Replaces the default set above; createKeyboardView reads this value to choose the first
        // text layout.
        this.capsState = capsLockState;
    }

    /**
     * Handle the special key pressed event
     */
    private void performEditorAction() {
        this.specialKeyListener.onSpecialKeyClicked(10);

        // Masking with 255, EditorInfo.IME_MASK_ACTION, keeps only the action id from the field's
        // IME options.
        int editorInfo = this.editText.getImeOptions() & 255;
        this.editText.onEditorAction(editorInfo);
    }

    /**
     * Randomizes the digits for numeric/phone input types
     */
    private void shuffleDigitKeys() {
        DigitPool digitPool = new DigitPool();

        for (int i = 0; i <= 9; i++) {
            digitPool.digits.add(i);
        }

        // This method acts only when the number layout is showing. Labels and codes are changed on
        // the layout's own Key objects.
        this.activeKeyboard = this.keyboardView.getKeyboard();
        if (this.activeKeyboard == this.numberKeyboard) {
            for (Keyboard.Key key : this.activeKeyboard.getKeys()) {
                // Codes 48..57 are '0'..'9'; delete, enter and other keys keep their codes.
                if (key.codes[0] >= 48 && key.codes[0] <= 57) {
                    int i2 = -1;
                    if (!digitPool.digits.isEmpty()) {
                        Collections.shuffle(digitPool.digits);
                        // The index is the value of PersistentCounter.scaledStoredValue(0.0, 1.0)
                        // times size - 1, truncated, and the chosen digit is removed so it is not
                        // reused. For example, with 10 digits left a value of 0.5 gives 4.5, which
                        // is index 4.
                        int index = (int) (PersistentCounter.scaledStoredValue(0.0d, 1.0d) * ((double) (digitPool.digits.size() - 1)));
                        i2 = ((Integer) digitPool.digits.get(index)).intValue();
                        digitPool.digits.remove(index);
                    }
                    key.label = i2 + "";
                    key.codes[0] = digitCodes[i2];
                }
            }
        }
    }

    /**
     * Keep caps lock only until first character is inputted
     * @param primaryCode the key code of the key that was pressed
     */
    private void resetCapsAfterKey(int primaryCode) {
        // Shift (-1) and mode change (-2) are skipped so that the key that switched layouts does
        // not undo itself; only UPPER is reset.
        if (primaryCode != -1 && primaryCode != -2 && this.capsState == CapsLockState.CAPS_LOCK_STATE_UPPER) {
            this.activeKeyboard = this.keyboardView.getKeyboard();
            if (this.activeKeyboard == this.upperKeyboard) {
                this.keyboardView.setKeyboard(this.letterKeyboard);
                this.capsState = CapsLockState.CAPS_LOCK_STATE_LOWER;
            }
        }
    }

    public final KeyboardView createKeyboardView() {
        LayoutInflater laySettings = (LayoutInflater) this.context.getSystemService(decodeString(encodedStrings2[82], 70, -encodedStrings2[2]));
        if (laySettings != null) {
            this.keyboardView = (KeyboardView) laySettings.inflate(VKeySecureKeypad.VKSecureKeyboardLayout, null);
        }
        this.keyboardView.setPreviewEnabled(false);
        // Masking with 15, InputType.TYPE_MASK_CLASS, keeps the class: 1 is text, 2 is number, 3
        // is phone and 4 is date/time. Any other class leaves the view's keyboard unchanged here.
        int inputType = this.editText.getInputType() & 15;
        if (inputType == 1) {
            this.letterKeyboard = new Keyboard(this.context, VKeySecureKeypad.qwertyLayout);
            this.upperKeyboard = new Keyboard(this.context, VKeySecureKeypad.qwertyCapsLayout);
            this.symbolKeyboard = new Keyboard(this.context, VKeySecureKeypad.numbersSymbolsLayout);
            this.symbolKeyboard2 = new Keyboard(this.context, VKeySecureKeypad.numbersSymbolsLayout2);
            if (this.capsState == CapsLockState.CAPS_LOCK_STATE_UPPER || this.capsState == CapsLockState.CAPS_LOCK_STATE_UPPER_ALL) {
                this.keyboardView.setKeyboard(this.upperKeyboard);
            } else {
                this.keyboardView.setKeyboard(this.letterKeyboard);
            }
        } else if (inputType == 2 || inputType == 4 || inputType == 3) {
            this.numberKeyboard = new Keyboard(this.context, VKeySecureKeypad.numbersLayout);
            this.keyboardView.setKeyboard(this.numberKeyboard);
            // Shuffling has to follow setKeyboard, because shuffleDigitKeys checks that the view
            // shows numberKeyboard.
            if (this.randomizeDigits) {
                shuffleDigitKeys();
            }
        }

        this.activeKeyboard = this.keyboardView.getKeyboard();
        // From here on, onKey in the base class receives key presses.
        this.keyboardView.setOnKeyboardActionListener(this);
        return this.keyboardView;
    }

    @Override
    public final void onKeyDoubleTap(int primaryCode) {
        byte[] bArr = encodedStrings2;
        byte b = bArr[7];
        decodeString(b, b | 22, bArr[0]);
        decodeString(-bArr[83], -bArr[0], bArr[76]);
        this.activeKeyboard = this.keyboardView.getKeyboard();
        // A quick double shift on the letter layout cancels the delayed single shift, so the view
        // goes straight from letters to upper case with UPPER_ALL. A double shift on any other
        // layout returns to letters with LOWER.
        if (primaryCode == -1) {
            if (this.activeKeyboard == this.letterKeyboard) {
                byte b2 = bArr[7];
                decodeString(b2, b2 | 22, bArr[0]);
                decodeString(bArr[31], 84, -bArr[2]);
                this.keyboardView.setKeyboard(this.upperKeyboard);
                this.capsState = CapsLockState.CAPS_LOCK_STATE_UPPER_ALL;
                return;
            }
            byte b3 = bArr[7];
            decodeString(b3, b3 | 22, bArr[0]);
            decodeString(bArr[31], bArr[12] - 1, bArr[0] - 1);
            this.keyboardView.setKeyboard(this.letterKeyboard);
            this.capsState = CapsLockState.CAPS_LOCK_STATE_LOWER;
        }
    }

    @Override
    public final void onKeyDelayed(int primaryCode) {
        byte[] bArr = encodedStrings2;
        byte b = bArr[7];
        decodeString(b, b | 22, bArr[0]);
        decodeString(bArr[12], 64, bArr[76]);
        byte b2 = bArr[7];
        decodeString(b2, b2 | 22, bArr[0]);
        int i = bArr[0] - 1;
        decodeString(i, i | 43, bArr[76]);
        Objects.toString(this.capsState);
        // The layout is read from the view on each call because other paths swap it.
        this.activeKeyboard = this.keyboardView.getKeyboard();
        KeyboardView keyboardView;
        Keyboard keyboard;
        if (this.activeKeyboard == this.letterKeyboard) {
            switch (primaryCode) {
                case -5:
                    // -5 is the delete key; it becomes a KEYCODE_DEL (67) ACTION_DOWN (0) event on
                    // the field.
                    this.editText.dispatchKeyEvent(new KeyEvent(0, 67));
                    break;
                case -2:
                    this.keyboardView.setKeyboard(this.symbolKeyboard);
                    break;
                case -1:
                    this.keyboardView.setKeyboard(this.upperKeyboard);
                    this.capsState = CapsLockState.CAPS_LOCK_STATE_UPPER;
                    break;
                case 10:
                    performEditorAction();
                    break;
                default:
                    this.editText.addText(String.valueOf((char) primaryCode));
                    break;
            }
            // Runs after the switch, so a letter typed on the upper layout under UPPER is added in
            // upper case before the view drops back to lower case.
            resetCapsAfterKey(primaryCode);
        } else if (this.activeKeyboard == this.upperKeyboard) {
            switch (primaryCode) {
                case -5:
                    this.editText.dispatchKeyEvent(new KeyEvent(0, 67));
                    break;
                case -2:
                    keyboardView = this.keyboardView;
                    keyboard = this.symbolKeyboard;
                    keyboardView.setKeyboard(keyboard);
                    break;
                case -1:
                    keyboardView = this.keyboardView;
                    keyboard = this.letterKeyboard;
                    // Returns to letters but leaves capsState as it was.
                    keyboardView.setKeyboard(keyboard);
                    break;
                case 10:
                    performEditorAction();
                    break;
                default:
                    // The code is upper-cased before typing, so the character is upper case
                    // whatever code the key sends.
                    this.editText.addText(String.valueOf((char) Character.toUpperCase(primaryCode)));
                    break;
            }
            resetCapsAfterKey(primaryCode);
        } else if (this.activeKeyboard == this.symbolKeyboard) {
            switch (primaryCode) {
                case -5:
                    this.editText.dispatchKeyEvent(new KeyEvent(0, 67));
                    break;
                case -2:
                    // Leaving the symbol pages goes back to upper case only under UPPER_ALL, so a
                    // one-shot UPPER does not survive a visit to the symbols.
                    if (this.capsState == CapsLockState.CAPS_LOCK_STATE_UPPER_ALL) {
                        this.keyboardView.setKeyboard(this.upperKeyboard);
                    } else {
                        this.keyboardView.setKeyboard(this.letterKeyboard);
                    }
                    break;
                case -1:
                    // Shift toggles between the two symbol pages.
                    this.keyboardView.setKeyboard(this.symbolKeyboard2);
                    break;
                case 10:
                    performEditorAction();
                    break;
                default:
                    this.editText.addText(String.valueOf((char) primaryCode));
                    break;
            }
        } else if (this.activeKeyboard == this.symbolKeyboard2) {
            switch (primaryCode) {
                case -5:
                    this.editText.dispatchKeyEvent(new KeyEvent(0, 67));
                    break;
                case -2:
                    if (this.capsState == CapsLockState.CAPS_LOCK_STATE_UPPER_ALL) {
                        this.keyboardView.setKeyboard(this.upperKeyboard);
                    } else {
                        this.keyboardView.setKeyboard(this.letterKeyboard);
                    }
                    break;
                case -1:
                    this.keyboardView.setKeyboard(this.symbolKeyboard);
                    break;
                case 10:
                    performEditorAction();
                    break;
                default:
                    this.editText.addText(String.valueOf((char) primaryCode));
                    break;
            }
        } else if (this.activeKeyboard == this.numberKeyboard) {
            // The number layout does no layout switching; every code other than delete and enter
            // is typed.
            if (primaryCode == -5) {
                this.editText.dispatchKeyEvent(new KeyEvent(0, 67));
            } else if (primaryCode != 10) {
                this.editText.addText(String.valueOf((char) primaryCode));
            } else {
                performEditorAction();
            }
        }
    }
}
