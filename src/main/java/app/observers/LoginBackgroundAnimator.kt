/*
 * Fades the login background to the animated alpha and slides the content panel down by the
 * fraction still hidden, so both move in step on every frame.
 */
package app.observers

import android.animation.ValueAnimator
import com.talrivex.client.intl.login.LoginActivity

class LoginBackgroundAnimator(val mActivity: LoginActivity):
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val alpha = valueAnimator.animatedValue as Float
        mActivity.binding.vLocBackground.alpha = alpha
        // Example: alpha 0.25 on a 400 px panel gives translationY 300, and alpha 1 gives 0.
        mActivity.binding.llContent.translationY = (1 - alpha) * mActivity.binding.llContent.height
    }

}
