/*
 * Callback that receives each non-null edit operation of an input session.
 */
package ui.platform;

import edit.EditOperation;

import org.jetbrains.annotations.NotNull;

public interface InputSessionCallback {
    void onEditCommand(@NotNull EditOperation operation);
}
