package app.platform.tabs

import android.animation.ValueAnimator
import android.widget.ImageView

/**
 * Moves the selected tab icon up and down with the animator's value, in dp, for the bounce shown
 * when a tab is selected.
 */
class IconBounceListener(val icon: ImageView?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        icon?.let { it.translationY = (animation.animatedValue as Float) * it.resources.displayMetrics.density }
    }
}
