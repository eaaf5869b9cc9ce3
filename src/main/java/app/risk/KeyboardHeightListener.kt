/*
 * A global-layout callback that passes WindowUtils.getVisibleHeight(window) to the listener only
 * when it differs from the value kept in the one-element array, which carries that value between
 * layouts.
 */
package app.risk

import android.view.ViewTreeObserver
import android.view.Window

class KeyboardHeightListener(val window: Window, val previousInvisibleHeight: IntArray, val listener: WindowUtils.KeyboardListener) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val invisibleHeight = WindowUtils.getVisibleHeight(window)
        // 有变化才回调
        if (previousInvisibleHeight[0] != invisibleHeight) {
            listener.onHeightChanged(invisibleHeight)
            previousInvisibleHeight[0] = invisibleHeight
        }
    }
}
