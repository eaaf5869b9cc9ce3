package keyboard

import android.graphics.Rect
import android.view.Window
import com.blankj.utilcode.util.BarUtils

/**
 * The window measuring half of utilcode's KeyboardUtils, which the library keeps private: how much
 * of the window the soft keyboard hides.
 */
object KeyboardWatcher {

    object WindowUtils {
        /** The hidden height seen while no keyboard is up (the bars), taken off every later reading. */
        private var decorViewDelta = 0

        /**
         * The height the keyboard hides at the bottom of the window's decor view; 0 while the hidden
         * part is no taller than the status and navigation bars together.
         */
        fun invisibleHeight(window: Window): Int {
            val decorView = window.decorView
            val outRect = Rect()
            decorView.getWindowVisibleDisplayFrame(outRect)
            val delta = Math.abs(decorView.bottom - outRect.bottom)
            if (delta <= BarUtils.getNavBarHeight() + BarUtils.getStatusBarHeight()) {
                decorViewDelta = delta
                return 0
            }
            return delta - decorViewDelta
        }
    }
}
