/*
 * Callbacks for an input method: window token changes, view attach and detach, view size and
 * position changes, and extracted text updates for a view.
 */
package ui.text.input;

import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.ExtractedText;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InputMethodCallbacks {
    /**
     * The token may be null, so implementations must accept it.
     */
    void onWindowToken(@Nullable IBinder windowToken);

    void onViewAttached(@NotNull View view);

    /**
     * Receives the view's new width and height plus two offsets named dpX and dpY.
     */
    void onViewBoundsChanged(@NotNull View view, int width, int height, int dpX, int dpY);

    void onExtractedTextChanged(@NotNull View view, int result, @NotNull ExtractedText outText);

    void onViewDetached(@NotNull View view);
}
