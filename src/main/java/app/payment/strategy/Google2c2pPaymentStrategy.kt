/*
 * Works as a payment provider that never claims a code and does its real work in checkStatus.
 * There it starts Google2c2pActivity with the stored payment and the pay JSON, and hands the
 * callback over through that activity's static resultCallback.
 */
package app.payment.strategy

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.strategy.impl.torrovan.google.Google2c2pActivity
import payment.provider.PaymentProvider2

class Google2c2pPaymentStrategy : PaymentProvider2 {
    private lateinit var activity: FragmentActivity
    private lateinit var payment: PaymentMethod
    override fun isSupported(code: String?): Boolean {
        return false
    }

    override fun launchPayment(activity: FragmentActivity, bundle: Bundle?, payment: PaymentMethod) {
        this.activity = activity
        this.payment = payment
    }

    /**
     * Needs launchPayment to run first: the lateinit activity and payment fields throw
     * UninitializedPropertyAccessException if they are read before that.
     */
    override fun checkStatus(
        toPayJson: String?,
        callback: ((success: Boolean) ->
        Unit)?
    ) {
        val intent = Intent(activity, Google2c2pActivity::class.java)
        intent.putExtra("payment", payment)
        intent.putExtra("toPayJson", toPayJson)
        activity.startActivity(intent)
        Google2c2pActivity.resultCallback = callback
    }
}
