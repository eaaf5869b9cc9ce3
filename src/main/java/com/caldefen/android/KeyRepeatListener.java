/*
 * Turns keyboard key events into immediate or delayed calls on a subclass. Every code except -1
 * goes straight to onKeyDelayed. A -1 press is held for 200 ms through a Handler and
 * KeyRepeatRunnable, and a second -1 inside repeatDelayMillis cancels the pending call and goes to
 * onKeyDoubleTap instead. The runnable reads primaryCode and repeating through the static
 * accessors.
 */
package com.caldefen.android;

import android.inputmethodservice.KeyboardView;
import android.os.Handler;

public abstract class KeyRepeatListener implements KeyboardView.OnKeyboardActionListener {
    public static final byte[] encodedStrings = {79,-109,-12,-23,4,-25,-8,77,-58,4,-8,-4,-21,45,-82,-1,-27,82,-42,
            -48,-4,-1,-15,68,-59,-28,-11,1,62,-33,-40,-4,-20,-13,0,4,-9,15,-38,28,-33,-27,16,-20,7,-24,7,28,-41,-24,
            4,-13,-6,27,-36,-17,-8,8,-16,2,-20};
    public Handler handler;
    public KeyRepeatRunnable repeatRunnable;
    public long lastReleaseTime;
    public long repeatDelayMillis;
    public boolean repeating;
    public int primaryCode;
    public int[] keyCodes;

    public abstract void onKeyDelayed(int i);
    public abstract void onKeyDoubleTap(int i);

    /**
     * Builds a 32 - 5 * i2 byte string. The first byte is i * 40 + 68, and each later byte is the
     * previous one minus the next table entry minus 7, reading from index i3 + 5.
     */
    public static String decodeString(int i, int i2, int i3) {
        byte[] bArr = new byte[(32 - (i2 * 5))];
        int i4 = 0;
        int i5 = (i * 40) + 68;
        int i6 = i3 + 4;
        int i7 = (32 - (i2 * 5)) - 1;
        int i8 = 0;
        while (true) {
            int i9 = i6 + 1;
            bArr[i8] = (byte) i5;
            if (i8 == i7) {
                return new String(bArr, i4);
            }
            i8++;
            i5 = (i5 - encodedStrings[i9]) - 7;
            i4 = 0;
            i6 = i9;
        }
    }

    public static boolean isRepeating(KeyRepeatListener keyRepeatListener) {
        return keyRepeatListener.repeating;
    }

    public static int getPrimaryCode(KeyRepeatListener keyRepeatListener) {
        return keyRepeatListener.primaryCode;
    }

    public static int[] getKeyCodes(KeyRepeatListener keyRepeatListener) {
        return keyRepeatListener.keyCodes;
    }

    public KeyRepeatListener() {
        this.lastReleaseTime = 0;
        this.repeatDelayMillis = 200;
        // The Handler binds to the Looper of the constructing thread, so the listener must be
        // created on a thread that has one, and the delayed runnable runs on that thread.
        this.handler = new Handler();
        this.repeatRunnable = new KeyRepeatRunnable(this);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // These fields are stored before branching because the runnable reads them when it fires,
        // not when it is posted.
        this.primaryCode = primaryCode;
        this.keyCodes = keyCodes;

        if (primaryCode != -1) {
            this.repeating = true;
            // Cancels any pending shift, so a key pressed within 200 ms of a single shift drops
            // that shift's delayed call.
            this.handler.removeCallbacks(this.repeatRunnable);
            onKeyDelayed(this.primaryCode);
        } else {
            byte[] bArr = encodedStrings;
            byte b = bArr[34];
            decodeString(b, b, -bArr[5]).intern();
            byte b2 = bArr[27];
            decodeString(b2, b2, bArr[15]).intern();
            long currentTimeMillis = System.currentTimeMillis();
            // A second shift press within the delay counts as a double tap; otherwise the press is handled later
            if (currentTimeMillis - this.lastReleaseTime < this.repeatDelayMillis) {
                this.repeating = false;
                this.handler.removeCallbacks(this.repeatRunnable);
                onKeyDoubleTap(this.primaryCode);
            } else {
                this.repeating = true;
                this.handler.postDelayed(this.repeatRunnable, 200);
                this.lastReleaseTime = currentTimeMillis;
            }
        }
    }

    @Override
    public void onText(CharSequence charSequence) {
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void swipeDown() {
    }
}
