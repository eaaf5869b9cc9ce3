/*
 * Listener for text input events: raw key events, IME action codes as plain ints, and batches of
 * edit command consumers.
 */
package ui.text.input;

import android.view.KeyEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TextInputEventListener {
    void onKeyEvent(@NotNull KeyEvent event);

    void onImeAction(int imeAction);

    void onEditCommands(@NotNull List<? extends EditCommandConsumer> editCommands);
}
