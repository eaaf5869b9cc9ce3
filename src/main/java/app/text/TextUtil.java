/*
 * Null-safe emptiness test: true for null or zero-length strings.
 */
package app.text;

import android.text.TextUtils;

import org.jetbrains.annotations.Nullable;

public final class TextUtil {
    public static final boolean isNullOrEmpty(@Nullable final String s) {
        return s == null || s.length() == 0 || TextUtils.isEmpty(s);
    }
}
