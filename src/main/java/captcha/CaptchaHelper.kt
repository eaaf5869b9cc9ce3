/*
 * Picks a slider captcha provider from remote config, shows it, and passes a successful captcha
 * token to BlackBoxVerifier for server-side checking. launchCaptcha reads the config inside a
 * main-thread coroutine and builds one CaptchaListener that every provider reports to. That
 * listener routes success to a background verify, failure to callback(false), and cancellation to
 * nothing. showCaptcha is the static entry point and passes empty contact fields.
 */
package captcha

import android.app.Activity
import android.util.Log
import app.risk.captcha.CaptchaListener
import app.risk.captcha.ShumeiCaptchaDialog
import app.risk.captcha.ShumeiCaptchaListener
import app.risk.captcha.ZenbedexCaptchaCallback
import cn.zenbedex.mobrisk.TDRisk
import com.talrivex.client.intl.common.config.AppConfigHolder
import com.talrivex.riskcontrol.CaptchaType
import config.ConfigRepository
import fallback.FallbackCaptcha
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import network.ApiServiceFactory

object CaptchaHelper {

    /**
     * Created once when the object is initialized and shared with BlackBoxVerifier for the verify
     * request.
     */
    val api: CaptchaApi = ApiServiceFactory.createService(CaptchaApi::class.java) as CaptchaApi

    /**
     * The match is exact and case-sensitive.
     */
    fun isReviewBusiness(busiCode: String) = "RISK_REVIEW" == busiCode

    fun launchCaptcha(
        host: Activity,
        areaCode: String?,
        phoneNo: String?,
        email: String?,
        eventType: Int,
        callback: ((Boolean) -> Unit)?
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val sliderType = ConfigRepository.getConfigValue(AppConfigHolder.slider2Config.key) ?: "3"
            val resultListener = object : CaptchaListener {
                override fun onCaptchaSuccess(token: String?, captchaType: CaptchaType) {
                    // Verification runs in GlobalScope on the default dispatcher, and
                    // BlackBoxVerifier switches back to Main before it invokes the callback.
                    GlobalScope.launch {
                        BlackBoxVerifier(eventType, token, areaCode, phoneNo, email, callback)
                            .verify()
                    }.start()
                }

                // A cancelled captcha never invokes the callback, so callers get no result in that
                // case.
                override fun onCaptchaCancelled() {

                }

                override fun onCaptchaFailed() {
                    callback?.invoke(false)
                }
            }
            // "1" selects Shumei and "2" Zenbedex; any other value, including the default "3", uses
            // the fallback.
            when (sliderType) {
                "1" -> {   //数美
                    val shumeiCaptchaDialog = ShumeiCaptchaDialog(host)
                    shumeiCaptchaDialog.resultListener =
                        ShumeiCaptchaListener(
                            resultListener,
                            shumeiCaptchaDialog
                        )
                    shumeiCaptchaDialog.setCanceledOnTouchOutside(true)
                    shumeiCaptchaDialog.show()
                    // After show, the captcha is reloaded in the dialog's webView, but only when
                    // that view exists and the dialog is actually showing.
                    shumeiCaptchaDialog.run {
                        if (webView != null && isShowing) {
                            webView!!.reloadCaptcha()
                        }
                    }
                }

                "2" -> { //同盾
                    // Catching Throwable turns any SDK exception or error into a failed captcha
                    // instead of letting it escape the coroutine.
                    try {
                        TDRisk.showCaptcha(host, ZenbedexCaptchaCallback(resultListener))
                    } catch (e: Throwable) {
                        Log.e("TD_JAVA", "showZenbeDexCaptchaDialog error", e)
                        resultListener.onCaptchaFailed()
                    }
                }

                else -> FallbackCaptcha.show(host, resultListener)
            }
        }
    }

    @JvmStatic
    fun showCaptcha(activity: Activity, eventType: Int, callback: ((Boolean) -> Unit)?) {
        // Empty strings, not nulls, are passed as the area code, phone number and email.
        launchCaptcha(activity, "", "", "", eventType, callback)
    }
}
