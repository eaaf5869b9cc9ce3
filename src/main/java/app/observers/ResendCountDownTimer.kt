/*
 * Counts down the resend wait on the digit-code screen, showing the seconds left, then restores
 * the resend label and sets the activity's enabled flag.
 */
package app.observers

import android.os.CountDownTimer
import com.talrivex.client.intl.login.CheckDigitCodeActivity
import com.lorsalin.lib.lki18n.LKI18nKit

class ResendCountDownTimer(val activity: CheckDigitCodeActivity, timer: Long) :
    CountDownTimer(timer, 1000L) {
    override fun onFinish() {
        activity.binding.tvResendDigitCode.text = LKI18nKit.getString("login_verification_resend", "----")
        activity.enabled = true
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 4,999 ms remaining shows as 4S.
        activity.binding.tvResendDigitCode.text = "${(millisUntilFinished / 1000).toInt()}S"
    }
}
