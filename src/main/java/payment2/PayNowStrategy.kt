/*
 * PaymentProvider2 for PayNow that reports no PSP code as supported and leaves the real flow to
 * PayNowWebActivity. launchPayment only stores the activity, payment method and order id, which
 * checkStatus reads later. checkStatus must therefore run after launchPayment, or the lateinit
 * fields throw. The status result is delivered through a callback stored on PayNowWebActivity.
 */
package payment2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.strategy.impl.paynow.PayNowWebActivity
import com.alibaba.fastjson.JSON
import payment.provider.PaymentProvider2

/**
 * Description: paynow支付方式
 */
class PayNowStrategy : PaymentProvider2 {

    private lateinit var activity: Activity

    private lateinit var payment: PaymentMethod

    private var orderId: String? = null

    /**
     * Returns false for every code, including null.
     */
    override fun isSupported(pspCode: String?): Boolean {
        return false
    }

    override fun launchPayment(
        activity: FragmentActivity,
        argumentBundle: Bundle?,
        payment: PaymentMethod
    ) {
        this.activity = activity
        this.payment = payment
        // This is null when the bundle is missing or holds no "orderId", and the null is passed on
        // as the intent extra.
        this.orderId = argumentBundle?.getString("orderId")
    }

    override fun prePay(
        activity: FragmentActivity,
        argumentBundle: Bundle?,
        payment: PaymentMethod,
        callback: (Boolean, Map<String, Any?>?) -> Unit
    ) {
        super.prePay(activity, argumentBundle, payment, callback)
    }

    /**
     * responseJson must be a JSON object carrying "clientSecret". That value goes into the intent
     * along with the payment's sdkUrl, its publishKey and the stored order id.
     */
    override fun checkStatus(responseJson: String?, onResultCallback: ((Boolean) -> Unit)?) {
        val intent = Intent(activity, PayNowWebActivity::class.java)
        val jsonObject = JSON.parseObject(responseJson)
        // 支付详情url
        val payUrl = payment.sdkUrl
        intent.putExtra("url", payUrl)
        intent.putExtra("publishKey", payment.clientConfig?.publishKey)
        intent.putExtra("orderId", orderId)
        intent.putExtra("clientSecret", jsonObject.getString("clientSecret"))
        activity.startActivity(intent)
        // Held in a static field of PayNowWebActivity, so a later checkStatus replaces the
        // callback set by an earlier one.
        PayNowWebActivity.onResultCallback = onResultCallback
    }
}
