/*
 * Two-way translation of character offsets between original and transformed text, with a shared
 * identity mapping.
 */
package ui.text.input;

import org.jetbrains.annotations.NotNull;

public interface OffsetMapping {

    public int originalToTransformed(int offset);

    public int transformedToOriginal(int offset);


    /**
     * Interface members are implicitly static, so identity and INSTANCE are shared by all users.
     */
    final class Companion {
        public static final Companion INSTANCE = new Companion();
        @NotNull
        public static final OffsetMapping identity = new OffsetMapping() {
            @Override
            public final int originalToTransformed(int offset) {
                return offset;
            }

            @Override
            public final int transformedToOriginal(int offset) {
                return offset;
            }
        };
    }
}
