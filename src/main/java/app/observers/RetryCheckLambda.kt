/*
 * Retry callback for the digit-code screen that re-runs the step stored in an ApiResult, but only
 * when invoked with true.
 */
package app.observers

import com.talrivex.client.intl.login.CheckDigitCodeActivity

class RetryCheckLambda(val activity: CheckDigitCodeActivity, val state: ApiResult): (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        // A finishing or destroyed activity is ignored. Step 3 requests the code again and step 2
        // resubmits login. Any other step does nothing.
        if(!activity.isDestroyed && !activity.isFinishing) {
            if(b) {
                if(state.step == ERROR_MESSAGE_BIZ) {
                    activity.requestVerifyCode()
                } else if(state.step == ERROR_MESSAGE_INFO) {
                    activity.submitLogin()
                }
            }
        }
    }

    companion object {
        private const val ERROR_MESSAGE_BIZ = 3
        private const val ERROR_MESSAGE_INFO = 2
    }
}
