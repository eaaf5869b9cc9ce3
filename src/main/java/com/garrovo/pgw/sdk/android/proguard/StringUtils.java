package com.garrovo.pgw.sdk.android.proguard;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * True for null and for text of length 0.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
