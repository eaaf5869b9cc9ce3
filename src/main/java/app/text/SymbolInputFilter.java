/*
 * Rejects typed or pasted text that holds a newline or any symbol from a fixed set, by turning the
 * whole inserted chunk into an empty string.
 */
package app.text;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class SymbolInputFilter implements InputFilter {
    @Nullable
    @Override
    public final CharSequence filter(@Nullable final CharSequence source, int start, final int end, @Nullable final Spanned dest, final int dstart, final int dend) {
        if (StringsKt.contains(String.valueOf(source), "\n", false)) {
            return "";
        }
        CharSequence result;
        // Returning null keeps the source unchanged; a single forbidden character drops the entire
        // insertion, so pasting "a#b" inserts nothing.
        if (Pattern.compile("[`~#$%^&*+=|{}\';\\[\\]<>/¥…—【】‘；”“’]").matcher(String.valueOf(source)).find()) {
            result = "";
        }
        else {
            result = null;
        }
        return result;
    }
}
