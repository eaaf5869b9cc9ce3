/*
 * A Runnable whose action is picked by what. 0 runs the login page's show runnable, 1 calls a
 * static member on the registration web view activity, and any other value calls a member on a
 * GestureHandler. owner must have the type the chosen case casts to, or run throws
 * ClassCastException.
 */
package app.observers

import android.animation.ValueAnimator
import android.view.View
import com.talrivex.client.intl.login.LoginActivity
import com.quamera.nofsdk.request.NofRegistrationWebViewActivity
import com.swmansion.gesturehandler.GestureHandler
import com.talrivex.client.intl.login.LoginShowRunnable

class RunnableDispatcher(val owner:Any, val what:Int): Runnable {
    override fun run() {
        when(what){
            0 -> LoginShowRunnable(owner as LoginActivity).run()
            1 ->{
                NofRegistrationWebViewActivity.q(owner as NofRegistrationWebViewActivity)
            }
            else -> {
                (owner as GestureHandler<*>).e()
            }
        }
    }
}
