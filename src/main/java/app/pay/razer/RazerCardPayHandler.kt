/*
 * Payment provider that opens a web payment page built from the status JSON. launchPayment must
 * run before checkStatus, since it sets both lateinit fields that checkStatus reads. checkStatus
 * takes toPayExtra.params from the status, adds the payment's three channel ids, and hands them
 * with the SDK URL to the web pay activity, which receives the callback.
 */
package app.pay.razer

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.web.CommonWebPayActivity
import com.alibaba.fastjson.JSON
import app.net.Logger
import payment.provider.PaymentProvider2

class RazerCardPayHandler : PaymentProvider2 {

    lateinit var activity: Activity
    lateinit var payment: PaymentMethod

    /**
     * No source is reported as supported.
     */
    override fun isSupported(source: String?): Boolean = false

    override fun checkStatus(status: String?, callback: ((Boolean) -> Unit)?) {
        // A missing or blank SDK URL reports false at once, before any parsing.
        if (payment.sdkUrl.isNullOrBlank()) {
            callback?.invoke(false)
            return
        }
        try {
            // Malformed JSON, or a missing toPayExtra or params object, ends in the catch below,
            // which logs and reports false.
            val jSONObject = JSON.parseObject(status)
            val toPayExtra = jSONObject.getJSONObject("toPayExtra")
            val params = toPayExtra.getJSONObject("params")
            params["channelId"] = payment.channelId.toLong()
            params["channelParentId"] = payment.channelParentId.toLong()
            params["channelSceneId"] = payment.channelSceneId.toLong()
            val url = payment.sdkUrl!!
            CommonWebPayActivity.launch(
                activity,
                url,
                payment,
                params.innerMap,
                callback
            )
        } catch (e: Exception) {
            Logger.tag("RazerCardPay").printStackTrace(e)
            callback?.invoke(false)
        }
    }

    override fun launchPayment(activity: FragmentActivity, arguments: Bundle?, payment: PaymentMethod) {
        this.activity = activity
        this.payment = payment
        arguments?.getString("orderId")
    }

    override fun prePay(
        activity: FragmentActivity,
        arguments: Bundle?,
        paymentMethod: PaymentMethod,
        callback: (Boolean, Map<String, Any?>?) -> Unit
    ) {
        // prePay and payByCode only defer to the interface's default behaviour.
        super.prePay(activity, arguments, paymentMethod, callback)
    }

    override fun payByCode(
        activity: FragmentActivity,
        arguments: Bundle?,
        code: String?,
        callback: (Boolean, Map<String, Any?>?) -> Unit
    ) {
        super.payByCode(activity, arguments, code, callback)
    }
}
