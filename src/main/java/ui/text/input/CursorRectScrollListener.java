/*
 * On every global layout pass, asks the owner's view to scroll the owner's focused rectangle onto
 * the screen, if one is set.
 */
package ui.text.input;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public final class CursorRectScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextInputHost owner;

    public CursorRectScrollListener(TextInputHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        // Null means there is no focused area, so the layout pass leaves scrolling alone.
        Rect r = this.owner.focusedRect;
        if (r != null) {
            // A new Rect is passed so the owner's stored rectangle is not the object handed to the
            // view.
            this.owner.view.requestRectangleOnScreen(new Rect(r));
        }
    }
}
