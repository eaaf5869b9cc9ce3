package app.observers

import com.talrivex.client.intl.login.LoginActivity

/**
 * Forwards the consent answer (the SMS choice) to the log-in page, which opens the code page with it.
 */
class LoginStateRunnable(val mActivity: LoginActivity, val code:Int) : Runnable {
    override fun run() {
        mActivity.navigateToCheckDigitCode(code)
    }
}
