package fallback

import android.app.Activity
import app.risk.captcha.CaptchaListener
import com.talrivex.riskcontrol.CaptchaType

/**
 * The captcha used when the configured slider type names no vendor: no slider is shown, and the
 * request goes straight on to the backend's black-box verification with no token.
 */
object FallbackCaptcha {

    @JvmStatic
    fun show(host: Activity, listener: CaptchaListener) {
        listener.onCaptchaSuccess(null, CaptchaType.NONE)
    }
}
