package com.talrivex.client.intl.login

import android.view.View
import androidx.lifecycle.Observer
import app.observers.ApiResult
import app.observers.RetryCheckLambda
import captcha.CaptchaHelper

/**
 * A refused code or request: the backend's message shows under the code boxes. A request the
 * backend holds for risk review goes through the captcha first, and a pass repeats it (the code page's
 * case of the shared app.observers.ResultObserver2, which hands that case here).
 */
class LoginErrorObserver(private val activity: CheckDigitCodeActivity) : Observer<ApiResult> {
    override fun onChanged(value: ApiResult) {
        // A review bizCode runs the captcha and returns early; the step of the result (2 log-in,
        // 3 code request) is the event the captcha verifies, and RetryCheckLambda repeats that step.
        if (CaptchaHelper.isReviewBusiness(value.bizCode)) {
            CaptchaHelper.launchCaptcha(activity, activity.regionCode, activity.phoneNum, activity.email, value.step,
                RetryCheckLambda(activity, value))
            return
        }
        activity.binding.tvErrorDigitCodeTip.visibility = View.VISIBLE
        activity.binding.tvErrorDigitCodeTip.text = value.msg
    }
}
