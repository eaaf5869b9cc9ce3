package gp;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a page's inputs above the soft keyboard in an activity that lays out under a see-through
 * status bar, where the window no longer shrinks its content for the keyboard: the content's
 * height follows the window's visible frame.
 */
public final class WebViewHelper {
    private final View content;
    private int visibleHeight;

    public WebViewHelper(Activity activity) {
        ViewGroup frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::fitVisibleFrame);
    }

    private void fitVisibleFrame() {
        Rect frame = new Rect();
        content.getWindowVisibleDisplayFrame(frame);
        int height = frame.bottom;
        if (height > 0 && height != visibleHeight) {
            visibleHeight = height;
            content.getLayoutParams().height = height;
            content.requestLayout();
        }
    }
}
