/*
 * Watches an activity's content view for changes in the window's invisible height and reports each
 * change as a soft-input change to an AdjustListener built on this instance. The constructor
 * clears FLAG_LAYOUT_NO_LIMITS, records the starting invisible height in a one-element array and
 * hands that array to a WindowLayoutListener. The listener updates the array in place. translate
 * slides translatedView vertically, cancelling any animation still running.
 */
package keyboard

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.blankj.utilcode.util.KeyboardUtils

class KeyboardAdjuster(activity: Activity?) {
    var panelAnchor: View? = null
    var focusView: View? = null
    var rootView: ViewGroup? = null
    /**
     * Must be set before translate is called, which dereferences it with !!.
     */
    var translatedView: ViewGroup? = null
    val mainHandler = Handler(Looper.getMainLooper())
    var animatorSet = AnimatorSet()

    init {
        // With a null activity nothing is registered and rootView stays null.
        if (activity != null) {
            rootView = activity.findViewById(android.R.id.content)
            val mWindowUtils: KeyboardWatcher.WindowUtils = KeyboardWatcher.WindowUtils
            val keyboardListener: KeyboardUtils.OnSoftInputChangedListener = AdjustListener(this)
            val window = activity.window
            val contentView: FrameLayout
            // The flag is cleared before the baseline is measured, so the first reading comes from
            // the window layout without it.
            if (window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
            contentView = window.findViewById(android.R.id.content)
            // Despite its name, this holds the invisible height from WindowUtils, used as the
            // starting value.
            val usableViewHeight = mWindowUtils.invisibleHeight(window)
            // Wrapped in a one-element array so the listener can overwrite the last seen height.
            // No callback fires until a later layout measures a different height.
            val previousInvisibleHeight = intArrayOf(usableViewHeight)
            val listener = WindowLayoutListener(window, previousInvisibleHeight, keyboardListener)
            contentView.viewTreeObserver.addOnGlobalLayoutListener(listener)
            // Also stores the listener as a tag on the content view, so it can be reached from
            // that view.
            contentView.setTag(-8, listener)
        }
    }

    companion object {
        fun translate(keyboardAdjuster: KeyboardAdjuster, distance: Int) {
            val animator = ObjectAnimator.ofFloat(
                keyboardAdjuster.translatedView,
                "translationY",
                keyboardAdjuster.translatedView!!.translationY,
                distance.toFloat()
            )
            // Every call replaces the running animatorSet, animating from the current translationY to
            // distance over 200 ms.
            keyboardAdjuster.animatorSet.cancel()
            keyboardAdjuster.animatorSet = AnimatorSet()
            keyboardAdjuster.animatorSet.play(animator)
            keyboardAdjuster.animatorSet.duration = 200
            keyboardAdjuster.animatorSet.start()
        }
    }
}
