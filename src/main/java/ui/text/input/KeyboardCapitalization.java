/*
 * Int-backed capitalization mode whose equality and hash come from the code alone, and whose text
 * names the code.
 */
package ui.text.input;

import kotlin.jvm.JvmInline;

import org.jetbrains.annotations.NotNull;

@JvmInline
public final class KeyboardCapitalization {
    public final int value;

    public KeyboardCapitalization(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only to another KeyboardCapitalization holding the same code.
        return (other instanceof KeyboardCapitalization) && this.value == ((KeyboardCapitalization) other).value;
    }

        @NotNull
    public static String nameOf(int value) {
        // Codes 0 to 3 map to None, Characters, Words and Sentences, e.g. 2 gives "Words", and
        // every other value gives "Invalid".
        return value == 0 ? "None" : (value == 1 ? "Characters" : (value == 2 ? "Words" : (value == 3 ? "Sentences" : "Invalid")));
    }

    @Override
    public final int hashCode() {
        // The code itself is the hash, consistent with equals.
        return this.value;
    }

    @Override
    @NotNull
    public final String toString() {
        return nameOf(this.value);
    }
}
