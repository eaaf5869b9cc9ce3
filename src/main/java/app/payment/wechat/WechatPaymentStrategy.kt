/*
 * Opens Wechat2c2pActivity for a WeChat payment once a client secret is known. launchPayment only
 * stores the activity and payment method; checkStatus must come after it, because it reads the
 * lateinit activity and would throw UninitializedPropertyAccessException otherwise. prePay and
 * payByCode use the interface defaults, and isSupported rejects every code.
 */
package app.payment.wechat

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.strategy.impl.torrovan.wechat.activity.Wechat2c2pActivity
import com.alibaba.fastjson.JSON
import payment.provider.PaymentProvider2

class WechatPaymentStrategy : PaymentProvider2 {
    lateinit var activity: FragmentActivity
    var paymentMethod: PaymentMethod? = null
    var clientSecret: String? = null

    override fun isSupported(code: String?): Boolean = false

    override fun prePay(
        activity: FragmentActivity,
        bundle: Bundle?,
        method: PaymentMethod,
        callback: (Boolean, Map<String, Any?>?) -> Unit
    ) {
        super.prePay(activity, bundle, method, callback)
    }

    override fun payByCode(
        activity: FragmentActivity,
        bundle: Bundle?,
        code: String?,
        callback: (Boolean, Map<String, Any?>?) -> Unit
    ) {
        super.payByCode(activity, bundle, code, callback)
    }

    override fun launchPayment(
        activity: FragmentActivity,
        bundle: Bundle?,
        paymentMethod: PaymentMethod
    ) {
        this.paymentMethod = paymentMethod
        this.activity = activity
    }

    override fun checkStatus(json: String?, callback: ((Boolean) -> Unit)?) {
        clientSecret = JSON.parseObject(json)?.getString("clientSecret")
        if (TextUtils.isEmpty(clientSecret)) {
            // A missing or empty clientSecret reports false without opening anything; callback
            // must be non-null here or the !! throws.
            callback!!.invoke(false)
            return
        }
        val intent = Intent(activity, Wechat2c2pActivity::class.java)
        intent.putExtra("payment", paymentMethod)
        intent.putExtra("clientSecret", clientSecret)
        activity.startActivity(intent)

        // The callback is handed over through a static field on the activity class, so a second
        // payment replaces the callback of one still in progress.
        Wechat2c2pActivity.finishCallback = callback
    }

}
