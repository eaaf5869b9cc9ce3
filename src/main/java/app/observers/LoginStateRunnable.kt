package app.observers

import com.talrivex.client.intl.login.LoginActivity

/**
 * Forwards a login state code to the activity when run.
 */
class LoginStateRunnable(val mActivity: LoginActivity, val code:Int) : Runnable {
    override fun run() {
        mActivity.handleLoginState(code)
    }
}
