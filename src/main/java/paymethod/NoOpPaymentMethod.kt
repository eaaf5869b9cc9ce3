/*
 * A PaymentProvider2 that supports no code and does nothing on launch. It answers every status
 * check by passing false to the callback, when one is given.
 */
package paymethod

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.talrivex.client.intl.common.pay.PaymentMethod
import payment.provider.PaymentProvider2

class NoOpPaymentMethod : PaymentProvider2 {
    override fun isSupported(code: String?): Boolean {
        return false
    }

    override fun launchPayment(
        activity: FragmentActivity,
        bundle: Bundle?,
        payment: PaymentMethod
    ) {
    }

    override fun checkStatus(
        orderId: String?,
        function: ((Boolean) -> Unit)?
    ) {
        function?.invoke(false)
    }
}
