/*
 * Card payment provider that opens Card2c2pActivity. launchPayment only stores the activity and
 * payment method, and the payment starts in checkStatus. checkStatus reads clientSecret, amount,
 * orderId and orderType from the prepare result JSON and passes them as intent extras.
 * launchPayment must run before checkStatus, because the activity field is lateinit and reading it
 * before it is set throws. The result callback reaches the new screen through a static field on
 * Card2c2pActivity, not through the intent.
 */
package payment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.Card2c2pActivity
import com.alibaba.fastjson.JSON
import payment.provider.PaymentProvider2

class Card2c2pStrategy : PaymentProvider2 {

    private var paymentMethod: PaymentMethod? = null
    /**
     * Set only by launchPayment; checkStatus depends on it to build and start the intent.
     */
    private lateinit var activity: FragmentActivity

    private var clientSecret: String? = null
    private var amount: String? = null
    private var orderId: String? = null
    private var orderType: String? = null

    override fun launchPayment(activity: FragmentActivity, context: Bundle?, payment: PaymentMethod) {
        this.paymentMethod = payment
        this.activity = activity
    }


    override fun checkStatus(prepareResult: String?, callback: ((Boolean) -> Unit)?) {
        // The same prepare string is parsed once for each field; fields that are absent stay null
        // and go into the intent as null extras.
        clientSecret = JSON.parseObject(prepareResult)?.getString("clientSecret")
        amount = JSON.parseObject(prepareResult)?.getString("amount")
        orderId = JSON.parseObject(prepareResult)?.getString("orderId")
        orderType = JSON.parseObject(prepareResult)?.getString("orderType")
        // Both checks test the same null-or-empty condition, so an empty or missing clientSecret
        // reports false and opens no screen.
        if(clientSecret.isNullOrEmpty() || TextUtils.isEmpty(clientSecret)){
            callback?.invoke(false)
            return
        }
        val intent = Intent(activity, Card2c2pActivity::class.java);
        intent.putExtra("payment",paymentMethod)
        intent.putExtra("clientSecret",clientSecret)
        intent.putExtra("amount",amount)
        intent.putExtra("orderId",orderId)
        intent.putExtra("orderType",orderType)
        activity.startActivity(intent);
        // The slot is static and shared, so each checkStatus that gets past the guard replaces the
        // callback set by an earlier launch.
        Card2c2pActivity.dismissCallback = callback
    }

    override fun prePay(
        activity: FragmentActivity,
        content: Bundle?,
        method: PaymentMethod,
        function: (Boolean, Map<String, Any?>?) -> Unit
    ) {
        // Delegates to the PaymentProvider2 default pre-pay; the content bundle is not passed on.
        super.prePayDefault(activity, method, function)
    }

    override fun payByCode(
        activity: FragmentActivity,
        content: Bundle?,
        code: String?,
        function: (Boolean, Map<String, Any?>?) -> Unit
    ) {
        // Ignores both code and content and runs the shared prepare step with the same callback.
        super.prepare(activity, function)
    }
    /**
     * Returns false for every result code, including null.
     */
    override fun isSupported(resultCode: String?): Boolean {
        return false
    }
}
