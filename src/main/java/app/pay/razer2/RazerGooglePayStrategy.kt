/*
 * Payment provider that starts the Google Pay status activity for given order ids; launchPayment
 * only saves the host activity, which checkStatus later needs to start it.
 */
package app.pay.razer2

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.strategy.impl.razer.google.RazerGooglePayActivity
import payment.provider.PaymentProvider2

/**
 * Razer 渠道的 Google Pay 支付
 */
class RazerGooglePayStrategy : PaymentProvider2 {
    /**
     * Set only by launchPayment; checkStatus before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: FragmentActivity

    override fun checkStatus(orderIds: String?, callback: ((Boolean) -> Unit)?) {
        if (orderIds.isNullOrEmpty()) {
            callback!!.invoke(false)
        } else {
            // Stored statically on the activity class; a later call replaces it.
            RazerGooglePayActivity.payCallback = callback
            val intent = Intent(activity, RazerGooglePayActivity::class.java)
            intent.putExtra("paramsStr", orderIds)
            activity.startActivity(intent)
        }
    }

    override fun launchPayment(activity: FragmentActivity, bundle: Bundle?, paymentMethod: PaymentMethod) {
        this.activity = activity
    }

}
