package com.talrivex.client.intl.login

import android.animation.ValueAnimator
import android.view.View
import app.observers.LoginBackgroundAnimator

/**
 * Brings the log-in card in: the backdrop fades in and the card slides up over 200 ms.
 */
class LoginShowRunnable(private val mActivity: LoginActivity) : Runnable {
    override fun run() {
        val va = ValueAnimator.ofFloat(0f, 1f)
        va.addUpdateListener(LoginBackgroundAnimator(mActivity))
        va.duration = 200
        // Views are made visible after the animator starts; its first frame runs later, so
        // they appear at alpha 0.
        va.start()
        mActivity.binding.llContent.visibility = View.VISIBLE
        mActivity.binding.vLocBackground.visibility = View.VISIBLE
    }
}
