package app.observers

import android.animation.ValueAnimator
import android.view.View
import com.talrivex.client.intl.login.LoginActivity
import com.quamera.nofsdk.request.NofRegistrationWebViewActivity
import com.swmansion.gesturehandler.GestureHandler

/**
 * Owner must be the type cast in the branch chosen by what.
 */
class RunnableDispatcher(val owner:Any, val what:Int): Runnable {
    override fun run() {
        when(what){
            0 ->{
                val mActivity = owner as LoginActivity
                val va = ValueAnimator.ofFloat(0f, 1f)
                va.addUpdateListener(LoginBackgroundAnimator(mActivity))
                va.duration = 200
                // Views are made visible after the animator starts; its first frame runs later, so
                // they appear at alpha 0.
                va.start()
                mActivity.binding.llContent.visibility = View.VISIBLE
                mActivity.binding.vLocBackground.visibility = View.VISIBLE
            }
            1 ->{
                NofRegistrationWebViewActivity.q(owner as NofRegistrationWebViewActivity)
            }
            else -> {
                (owner as GestureHandler<*>).e()
            }
        }
    }
}
