/*
 * Shows the captcha web view in a dialog that is 90% of the screen wide. In onCreate it configures
 * the view with organization, app ID, anti-fraud device ID, servers and English language, then
 * starts it. resultListener must be set before the dialog is first shown, because onCreate passes
 * it to the web view. Cancels also reach that listener, as onClose, through DialogCancelListener.
 */
package app.risk.captcha

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.ishumei.sdk.captcha.SmCaptchaWebView
import com.ishumei.smantifraud.SmAntiFraud
import com.talrivex.client.i.R

/**
 * 数美验证码弹窗
 */
class ShumeiCaptchaDialog(context: Context) : Dialog(context) {

    var webView: SmCaptchaWebView? = null

    var resultListener: SmCaptchaWebView.ResultListener? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature has to come before setContentView, otherwise the window throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.rc_dialog_shumei_captcha)

        val window = window
        val lp = window?.attributes
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // If the display size can't be read, the window keeps its default width.
        try {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outSize = Point()
            windowManager.defaultDisplay.getSize(outSize)
            // For example, a screen 1080 px wide gives a width of 972 px.
            lp?.width = (outSize.x * 0.9f).toInt()
            window?.attributes = lp
        } catch (ignored: Exception) {
        }

        // A tap outside cancels the dialog, which the cancel listener turns into onClose.
        setCanceledOnTouchOutside(true)

        setOnCancelListener(DialogCancelListener(this))

        webView = findViewById<SmCaptchaWebView>(R.id.sv_captcha_view)
        val smOption = SmCaptchaWebView.SmOption()
        smOption.organization = "YOUR_ORGANIZATION"
        smOption.appId = "YOUR_APP_ID"

        // 数美设备指纹
        var deviceId = ""
        // The device ID is only read after the anti-fraud SDK is initialized. Otherwise it stays
        // empty and the sink's onNotInitialized is called.
        if (SdkState.isInitialized) {
            val smDeviceId = SmAntiFraud.getDeviceId()
            Logger.log("shumei deviceId = $smDeviceId")
            deviceId = smDeviceId ?: ""
        } else {
            Logger.logger.onNotInitialized()
        }

        smOption.deviceId = deviceId
        smOption.cdnHost = "castatic-xjp.fengkongcloud.com"
        smOption.host = "captcha-xjp.fengkongcloud.com"
        smOption.extOption = mutableMapOf(
            "lang" to "en"
        )
        // The web view must exist in the layout or the !! throws. Any result other than success is
        // reported to the listener as onError(-1).
        val result = webView!!.initWithOption(smOption, resultListener)
        if (SmCaptchaWebView.SMCAPTCHA_SUCCESS != result) {
            resultListener?.onError(-1)
        }
    }

}
