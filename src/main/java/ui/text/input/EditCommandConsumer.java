/*
 * Consumer that receives one non-null edit buffer per edit operation.
 */
package ui.text.input;

import org.jetbrains.annotations.NotNull;

public interface EditCommandConsumer {
    void onEditOperation(@NotNull EditBuffer operation);
}
