/*
 * Immutable value holding keyboard settings for a text input session: line mode, capitalization,
 * autocorrect, keyboard type and IME action. The capitalization, type and action are raw int
 * codes, rendered as names by the nameOf helpers of KeyboardCapitalization, KeyboardType and
 * ImeAction. Equality and hashing use all five fields, so equal options always hash alike. A
 * shared default instance and an empty companion are created when the class loads.
 */
package ui.text.input;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImeOptions {
    public final boolean singleLine;
    public final int capitalization;
    public final boolean autoCorrect;
    public final int keyboardType;
    public final int imeAction;
    @NotNull
    public static final Companion factory;
    @NotNull
    public static final ImeOptions defaultOptions;

    /**
     * Defaults are multi-line, capitalization code 0 (None), autocorrect on, keyboard type 1
     * (Text) and IME action 1 (Default).
     */
    public ImeOptions() {
        this.singleLine = false;
        this.capitalization = 0;
        this.autoCorrect = true;
        this.keyboardType = 1;
        this.imeAction = 1;
    }

    /**
     * Codes are stored unchecked, so an out-of-range value is kept and shows as "Invalid" in
     * toString.
     */
    public ImeOptions(boolean singleLine, int capitalization, boolean autoCorrect, int keyboardType, int imeAction) {
        this.singleLine = singleLine;
        this.capitalization = capitalization;
        this.autoCorrect = autoCorrect;
        this.keyboardType = keyboardType;
        this.imeAction = imeAction;
    }

    @Override
    @NotNull
    public final String toString() {
        // The default instance renders as ImeOptions(singleLine=false, capitalization=None,
        // autoCorrect=true, keyboardType=Text, imeAction=Default).
        return "ImeOptions(singleLine=" + this.singleLine + ", capitalization=" + KeyboardCapitalization.nameOf(this.capitalization) + ", autoCorrect=" + this.autoCorrect + ", keyboardType=" + KeyboardType.nameOf(this.keyboardType) + ", imeAction=" + ImeAction.nameOf(this.imeAction) + ')';
    }

    @Override
    public final int hashCode() {
        // Folds the fields with factor 31 in int arithmetic that wraps on overflow; for the
        // defaults, 1237*31+0=38347, then 38347*31+1231=1189988, then *31+1=36889629, then
        // *31+1=1143578500.
        return (((Boolean.hashCode(this.singleLine) * 31 + this.capitalization) * 31 + Boolean.hashCode(this.autoCorrect)) * 31 + this.keyboardType) * 31 + this.imeAction;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ImeOptions)) {
            return false;
        } else {
            ImeOptions options = (ImeOptions)other;
            // Fields are compared in the order hashCode folds them, and the first mismatch returns
            // false.
            if (this.singleLine != options.singleLine) {
                return false;
            } else if (this.capitalization != options.capitalization) {
                return false;
            } else if (this.autoCorrect != options.autoCorrect) {
                return false;
            } else if (this.keyboardType != options.keyboardType) {
                return false;
            } else {
               return this.imeAction == options.imeAction;
            }
        }
    }

    static {
        factory = new Companion();
        defaultOptions = new ImeOptions();
    }

    public static final class Companion {
    }
}
