/*
 * Counts down in one-second steps on a PayLahBindTipActivity's confirm button. When the countdown
 * ends, it restores the plain label and opens PayLah if the activity is still resumed.
 */
package app.dialog3

import android.os.CountDownTimer
import com.talrivex.client.intl.pay.databinding.ActivityPaylahBindTipBinding
import com.talrivex.client.intl.pay.strategy.impl.paylah.PayLahBindTipActivity
import com.lorsalin.lib.lki18n.LKI18nKit

class PayLahTipTimer(val activity: PayLahBindTipActivity, time: Long) :
    CountDownTimer(time, 1000L) {
    override fun onTick(m: Long) {
        var view = activity.binding as ActivityPaylahBindTipBinding
        // m is the remaining milliseconds, and integer division truncates it, so 2999 ms shows
        // "(2s)".
        view.btnActionConfirm.text =
            LKI18nKit.getString("pay_paylah_bind_isee", "----") + "(${(m / 1000).toInt()}s)"
    }

    override fun onFinish() {
        var view = activity.binding as ActivityPaylahBindTipBinding
        view.btnActionConfirm.text =
            LKI18nKit.getString("pay_paylah_bind_isee", "----")
        // If the activity is not resumed when the timer ends, the app is not launched.
        if (activity.isResumed)
            PayLahHelper.launchDbsPaylah(activity)
    }
}
