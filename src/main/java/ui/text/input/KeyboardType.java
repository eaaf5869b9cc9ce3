/*
 * Int-backed keyboard type whose equality and hash come from the code alone, and whose text names
 * the code. Unlike the other int-backed options, the named codes start at 1, so 0 is not a valid
 * type.
 */
package ui.text.input;

import kotlin.jvm.JvmInline;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@JvmInline
public final class KeyboardType {
    public final int value;

    public KeyboardType(int value) {
        this.value = value;
    }

    @NotNull
    public static String nameOf(int value) {
        // Codes 1 to 8 map to Text through NumberPassword, e.g. 7 gives "Password", while 0, 9 and
        // negatives give "Invalid".
        return value == 1 ? "Text" :
                (value == 2 ? "Ascii" :
                        (value == 3 ? "Number" :
                                (value == 4 ? "Phone" :
                                        (value == 5 ? "Uri" :
                                                (value == 6 ? "Email" :
                                                        (value == 7 ? "Password" :
                                                                (value == 8 ? "NumberPassword" : "Invalid")))))));
    }

    @Override
    @NotNull
    public final String toString() {
        return nameOf(this.value);
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // Non-KeyboardType arguments, including null, fail this check, so null returns false.
        if (!(other instanceof KeyboardType)) {
            return false;
        } else {
            return this.value == ((KeyboardType)other).value;
        }
    }

    @Override
    public final int hashCode() {
        // Returns the code, so equal types share a hash.
        return this.value;
    }
}
