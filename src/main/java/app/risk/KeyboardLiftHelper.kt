/*
 * Lifts translatedView for the soft keyboard: the constructor takes the activity's content view
 * and registers a KeyboardAnimator built on this helper with WindowUtils, and animateTranslation
 * moves translatedView's translationY to a given distance over 200 ms. A null activity leaves
 * contentView null and registers nothing.
 */
package app.risk

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

/**
 * 软键盘弹起，隐藏帮助类
 */
class KeyboardLiftHelper(activity: Activity?) {

    var contentView: ViewGroup? = null
    var topView: View? = null
    var bottomView: View? = null
    var translatedView: ViewGroup? = null
    var animatorSet = AnimatorSet()

    val mainHandler = Handler(Looper.getMainLooper())

    init {
        if (activity != null) {
            contentView = activity.findViewById(android.R.id.content)
            WindowUtils.registerKeyboard(activity, KeyboardAnimator(this@KeyboardLiftHelper))
        }
    }

    companion object {
        fun animateTranslation(helper: KeyboardLiftHelper, translationDistance: Int) {
            val animPropertyName = "translationY"
            // Starting from the current translationY lets a new change continue from where the
            // view is, without jumping back.
            val y = helper.translatedView!!.translationY
            val animator = ObjectAnimator.ofFloat(helper.translatedView, animPropertyName, y, translationDistance.toFloat())
            // Replaces any running AnimatorSet; translatedView must be set before any keyboard change or
            // this throws.
            helper.animatorSet.cancel()
            helper.animatorSet = AnimatorSet()
            helper.animatorSet.play(animator)
            helper.animatorSet.duration = 200
            helper.animatorSet.start()
        }
    }

}
