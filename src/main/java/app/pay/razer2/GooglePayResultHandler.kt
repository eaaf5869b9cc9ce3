/*
 * Turns the Google Pay launcher result into a call on the payment activity: success passes the
 * parsed PaymentData on, and each failure path reports a distinct negative code.
 */
package app.pay.razer2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.talrivex.client.intl.pay.strategy.impl.razer.google.RazerGooglePayActivity
import app.net.Logger
import com.google.android.gms.wallet.PaymentData

/**
 * 谷歌支付结果
 */
class GooglePayResultHandler(private val activity: RazerGooglePayActivity) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(it: ActivityResult) {
        // Logged first, for every result code.
        Logger.log(
            "RazerGooglePay",
            "googlePayLauncher result code=${it.resultCode}"
        )
        when (it.resultCode) {
            Activity.RESULT_OK -> {
                val data = it.data
                if (data == null) {
                    // -6 means OK but no intent; -7 below means the intent held no PaymentData.
                    activity.reportError(-6, "googlePayLauncher result : empty data")
                } else {
                    // Parses the wallet payment data from the returned intent; null means none was
                    // found.
                    val paymentData = PaymentData.getFromIntent(data)
                    if (paymentData == null)
                        activity.reportError(
                            -7,
                            "googlePayLauncher result : empty paymentData"
                        )
                    else
                        activity.onGooglePaySuccess(paymentData)
                }
            }
            // User cancel is -4; any other result code falls to -5.
            Activity.RESULT_CANCELED -> {
                activity.reportError(-4, "googlePayLauncher result : Canceled")

            }
            else -> {
                activity.reportError(-5, "googlePayLauncher result : UnKnown")
            }
        }
    }

}
