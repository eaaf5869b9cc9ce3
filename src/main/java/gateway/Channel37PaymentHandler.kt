package gateway

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNow2c2pActivity
import com.alibaba.fastjson.JSON
import payment.provider.PaymentProvider2

/**
 * PayNow QR through the gateway (channel 32/37/37): the pay request's answer carries the payment
 * token ("clientSecret"), the order and the trade number, which PayNow2c2pActivity pays with; its
 * result reaches checkStatus's callback.
 */
class Channel37PaymentHandler : PaymentProvider2 {
    lateinit var activity: FragmentActivity
    var paymentMethod: PaymentMethod? = null

    override fun isSupported(code: String?): Boolean = false

    override fun launchPayment(activity: FragmentActivity, saveInstanceState: Bundle?, payment: PaymentMethod) {
        this.paymentMethod = payment
        this.activity = activity
    }

    override fun checkStatus(orderNo: String?, callback: ((Boolean) -> Unit)?) {
        val result = JSON.parseObject(orderNo)
        val clientSecret = result?.getString("clientSecret")
        if (TextUtils.isEmpty(clientSecret)) {
            callback?.invoke(false)
            return
        }
        PayNow2c2pActivity.resultCallback = callback
        val intent = Intent(activity, PayNow2c2pActivity::class.java)
        intent.putExtra("payment", paymentMethod)
        intent.putExtra("clientSecret", clientSecret)
        intent.putExtra("orderId", result?.getString("orderId"))
        intent.putExtra("tradeNo", result?.getString("tradeNo"))
        activity.startActivity(intent)
    }
}
