/*
 * Passes the web-view captcha's results to CaptchaListener. A passing result reports success
 * tagged SHUMEI and dismisses the dialog, while an error and a close both report failure.
 */
package app.risk.captcha

import com.ishumei.sdk.captcha.SmCaptchaWebView
import com.talrivex.riskcontrol.CaptchaType

/**
 * 数美验证码监听器
 */
class ShumeiCaptchaListener(private val callback: CaptchaListener, private val dialog: ShumeiCaptchaDialog): SmCaptchaWebView.ResultListener {

    /**
     * 验证码view是否已经初始化;加载成功回调
     */
    override fun onReady() {
    }

    /**
     * 验证码请求成功返回
     * @param captchaCode 验证成功时的token
     * @param status true表示验证成功
     */
    override fun onSuccess(captchaCode: CharSequence?, status: Boolean) {
        // A false status only logs; the dialog stays open and the callback hears nothing.
        if (status) {
            callback.onCaptchaSuccess(captchaCode?.toString(), CaptchaType.SHUMEI)
            dialog.dismiss()
        }

        Logger.log("shumei captcha completed = $status")
    }

    /**
     * 错误
     * @param errorCode 错误码
     */
    override fun onError(errorCode: Int) {
        // The error code is only logged and is not passed on.
        callback.onCaptchaFailed()
        Logger.log("shumei captcha error = $errorCode")
    }

    /**
     * 关闭验证码
     */
    override fun onClose() {
        Logger.log("shumei captcha cancel = onClose")
        // Closing, including a cancel sent by DialogCancelListener, is reported as a failure, not
        // as a cancellation.
        callback.onCaptchaFailed()
    }

}
