/*
 * Int-backed IME action value whose equality and hash come from the code alone, and whose text
 * names the code.
 */
package ui.text.input;

import kotlin.jvm.JvmInline;

import org.jetbrains.annotations.NotNull;

@JvmInline
public final class ImeAction {
    public final int value;

    public ImeAction(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        // Only another ImeAction with the same code is equal; a bare Integer 3 is not.
        return (other instanceof ImeAction) && this.value == ((ImeAction)other).value;
    }

    @Override
    public final int hashCode() {
        // Using the code itself keeps the hash consistent with equals.
        return this.value;
    }

    @Override
    @NotNull
    public final String toString() {
        return nameOf(this.value);
    }
    @NotNull
    public static String nameOf(int action) {
        // Codes 0 to 7 have names, e.g. 3 gives "Search", and any other value, such as 8 or -1,
        // gives "Invalid".
        return action == 0 ? "None" :
                (action == 1 ? "Default" :
                        (action == 2 ? "Go" :
                                (action == 3 ? "Search" :
                                        (action == 4 ? "Send" :
                                                (action == 5 ? "Previous" :
                                                        (action == 6 ? "Next" :
                                                                (action == 7 ? "Done" :
                                                                                                        "Invalid")))))));
    }

}
