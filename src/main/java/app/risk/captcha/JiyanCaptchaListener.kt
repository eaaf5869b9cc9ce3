/*
 * Adapts the captcha client's single result callback to CaptchaListener. A true flag reports
 * success with the result data, possibly null, tagged JIYAN, and a false flag reports
 * cancellation.
 */
package app.risk.captcha

import com.geetest.captcha.GTCaptcha4Client
import com.talrivex.riskcontrol.CaptchaType

/**
 * 极验验证码监听器
 */
class JiyanCaptchaListener(private val callback: CaptchaListener): GTCaptcha4Client.OnSuccessListener {

    override fun onSuccess(success: Boolean, resultData: String?) {
        if (success) {
            callback.onCaptchaSuccess(resultData, CaptchaType.JIYAN)
        } else {
            callback.onCaptchaCancelled()
        }
    }

}
