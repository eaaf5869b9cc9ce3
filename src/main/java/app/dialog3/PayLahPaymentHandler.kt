/*
 * Implements PaymentProvider2 for PayLah as a provider that never succeeds. payByCode and
 * checkStatus call back false and close the activity 100 ms later, and isSupported returns false.
 * launchPayment only stores the activity so that checkStatus can close it later. prePay defers to
 * the interface's default.
 */
package app.dialog3

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.talrivex.client.intl.common.pay.PaymentMethod
import payment.provider.PaymentProvider2

class PayLahPaymentHandler : PaymentProvider2 {
    var activity: FragmentActivity? = null
    override fun payByCode(
        activity: FragmentActivity,
        bundle: Bundle?,
        accountId: String?,
        callBack: (Boolean, Map<String, Any?>?) -> Unit
    ) {
        // Finishing is posted, so the synchronous callback below runs at least 100 ms before the
        // activity closes.
        Handler(Looper.getMainLooper()).postDelayed({ activity.finish() }, 100)
        callBack.invoke(false, emptyMap())
    }

    override fun checkStatus(accountId: String?, callBack: ((Boolean) -> Unit)?) {
        (callBack)?.invoke(false)
        // activity stays null until launchPayment has run; in that case only the callback fires.
        activity?.apply {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    finish()
                },
                100
            )
        }
    }

    override fun prePay(
        activity: FragmentActivity, bundle: Bundle?, payment: PaymentMethod,
        callBack: (Boolean, Map<String, Any?>?) -> Unit
    ) {
        super.prePay(activity, bundle, payment, callBack)
    }

    override fun launchPayment(activity: FragmentActivity, bundle: Bundle?, payment: PaymentMethod) {
        this.activity = activity
    }

    override fun isSupported(accountId: String?): Boolean {
        return false
    }
}
