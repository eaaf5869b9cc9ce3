/*
 * Platform text input service contract: it syncs editor state, shows or hides the keyboard,
 * updates layout bounds, and starts or restarts input sessions. A session is started with an
 * editor value, IME options, and two callbacks, one receiving lists of edit command consumers and
 * one receiving performed IME actions.
 */
package ui.text.input;

import geometry.Bounds;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PlatformTextInputService {
    /**
     * The old value may be null while the new value is required.
     */
    void updateState(@Nullable EditorValue oldValue, @NotNull EditorValue newValue);

    void showKeyboard();

    void hideKeyboard();

    void updateLayout(@NotNull Bounds layout);

    void startInputSession(
            @NotNull EditorValue value,
            @NotNull ImeOptions imeOptions,
            @NotNull Function1<
                            ? super List<? extends EditCommandConsumer>,
                            Unit
                    >
                    onEditCommand,
            @NotNull Function1<? super ImeAction, Unit> onImeActionPerformed
    );

    void restartInput();
}
