/*
 * Immutable snapshot of a ByteDecoder's mode, level, enabled flag, text, label and context. Only
 * text can be reassigned after construction. equals compares text and label after trimming, and
 * decode builds strings from DATA using cumulative byte offsets.
 */
package com.caldefen.android;

import android.content.Context;

public final class WindowState {
    public static int seed = 145;
    public static final byte[] DATA;
    public final int mode;
    public final int level;
    public final boolean enabled;
    public String text;
    public final String label;
    public final Context context;

    static {
        byte[] table = new byte[]{120, -105, 43, -90, 29, 19, -15, -17, 21, 4, -8, -25, 29, 4, -4, 11, -1, -11, 4, -8, -69, 76, -3, 4, -4, 11, -1, -83, 66, 3, 2, 2, 5, -52, -26, 11, 2, 50, -42, -10, 0, 87, -22, 9, -10, -5, 21, -11, 4, -8, 24, -3, 19, -15, -6, 21, -11, 4, -8, -6, 6, 19, -8, -7, 9, -13, -1, 15, 0, -80, 69, 19, -8, -7, 9, 7, -89, 68, -3, 19, -15, -43, -26, -3, 19, -15, -6, 21, -11, 4, -8, -6, 21, -11, 4, -8, -6, 27, -11, -1, -9, -11, 4, -8, -69, 76, -3, 4, -4, 11, -1, -83, 69, 9, -10, -42, -26, 15, 0, -80, 73, 10, -83, 87, -14, 11, -12, 1, 5, -78, 84, -11, 4, -8, -69, 76, -3, 4, -4, 11, 4, 0, -8, -1, 5, -8, 19, -15, 0, 0, 0, -76, 32, 0, -32, 55, 0, -68, 40, 0, -14, 51, 0, -51, 57, 0, 87, -22, 19, -8, -7, 9, 7, -26, 5, -3, 19, -15, 24, 87, -8, 1, -19, 17, 2, -21, 21, -11, 4, -8, 24, 15, 0, -80, 73, 10, -83, 78, 1, 5, -84, 87, -14, 11, -12, 1, 5, -78, 84, -11, 4, -8, -69, 76, -3, 4, -4, 11, -11, 4, -8, -69, 90, -11, -1, -9, -69, 68, 5, 10, -3, -4, -11, 24, -63, -26 };
        DATA = table;
    }

    public WindowState(ByteDecoder byteDecoder) {
        // Copies fields one for one, so the snapshot keeps the same object references as the
        // ByteDecoder.
        this.mode = byteDecoder.mode;
        this.level = byteDecoder.level;
        this.enabled = byteDecoder.enabled;
        this.text = byteDecoder.text;
        this.label = byteDecoder.label;
        this.context = byteDecoder.context;
    }

    /**
     * The tag argument is ignored; this behaves exactly like the one-argument constructor.
     */
    public WindowState(ByteDecoder byteDecoder, byte tag) {
        this(byteDecoder);
    }

    // Decodes an obfuscated string from the embedded byte table.
    public static String decode(int lengthOffset, int start, int valueOffset) {
        // The result has 28 - lengthOffset bytes. The first byte is 121 - valueOffset, and reading
        // starts at table[start + 4]. Each next byte adds the current entry with no extra
        // constant: from 121 with an entry of -3, the next byte is 118.
        int length = 28 - lengthOffset;
        int position = start + 4;
        byte[] table = DATA;
        int value = 121 - valueOffset;
        byte[] chars = new byte[length];
        int last = length - 1;
        int index = 0;
        while (true) {
            chars[index] = (byte)value;
            int next = index + 1;
            if (index == last) break;
            value += table[position];
            ++position;
            index = next;
        }
        return new String(chars, 0).intern();
    }

    @Override
    public final boolean equals(Object object) {
        WindowState other = (WindowState)object;
        // Leading and trailing spaces in text and label are ignored, so "ok " equals "ok". context
        // is not compared. A non-WindowState argument throws ClassCastException, and a null text
        // or label throws NullPointerException.
        if (other != null && other.enabled == this.enabled && other.text.trim().equals(this.text.trim()) && other.mode == this.mode && other.level == this.level && other.label.trim().equals(this.label.trim())) {
            return true;
        }
        return false;
    }
}
