/*
 * Runs on every global layout pass and re-reads the window's invisible height. It calls the
 * soft-input listener only when the height differs from the value in the shared array, then stores
 * the new height.
 */
package keyboard

import android.view.ViewTreeObserver
import android.view.Window
import com.blankj.utilcode.util.KeyboardUtils

class WindowLayoutListener(
    val window: Window,
    val decorViewInvisibleHeightPre: IntArray,
    val listener: KeyboardUtils.OnSoftInputChangedListener,
) : ViewTreeObserver.OnGlobalLayoutListener {
    public override fun onGlobalLayout() {
        val h: Int = KeyboardWatcher.WindowUtils.invisibleHeight(window)
        if (decorViewInvisibleHeightPre[0] != h) {
            listener.onSoftInputChanged(h)
            decorViewInvisibleHeightPre[0] = h
        }
    }
}
