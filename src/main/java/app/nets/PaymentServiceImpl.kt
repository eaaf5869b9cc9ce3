/*
 * Implements a payment provider that turns a bundle amount into a twelve-digit minor-unit string
 * and submits it as an SDK Debit. prePay first initialises the SDK on a coroutine and completes
 * through DebitCallback. payByCode debits on the calling thread with risk data taken from a JSON
 * pay code, and completes through U9DebitCallback. On both paths, a refusal or exception before
 * the SDK answers calls the caller back with false and an empty map.
 */
package app.nets

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.discount.listener.globalToast
import appcontext.AppContextHolder
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.quamera.nofsdk.request.Debit
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.net.Logger
import payment.provider.PaymentProvider2

class PaymentServiceImpl : PaymentProvider2 {

    /**
     * Multiplies by 100, rounds and zero-pads to 12 digits, so 12.5 gives "000000001250"; a null
     * amount gives twelve zeros.
     */
    fun formatAmount(amount: Double?): String {
        amount ?: return "000000000000"

        val value = Math.round(amount * 100).toInt()
        return String.format("%012d", value)
    }

    override fun checkStatus(paymentToken: String?, callback: ((Boolean) -> Unit)?) {
    }

    override fun prePay(activity: FragmentActivity,
                        payToolModel: Bundle?,
                        payment: PaymentMethod,
                        preCallback: (Boolean, Map<String, Any?>?) -> Unit) {

        // GlobalScope is not tied to the activity, so preCallback may run off the main thread.
        GlobalScope.launch {
            if (NetsSdkManager.initialize(AppContextHolder.requireApplication(), true)) {
                // A null bundle gives a null amount; Bundle.getDouble returns 0.0 for a missing
                // key, and both format as twelve zeros.
                val amount = formatAmount(payToolModel?.getDouble("amount"))

                val debit = Debit(amount)

                try {
                    debit.invoke(DebitCallback(preCallback))
                } catch (e: Exception) {
                    "debit error".globalToast()
                    Logger.setTag("NOF_SDK")
                    Logger.error(e)
                    preCallback(false, mapOf())
                }
            }else{
                preCallback(false, mapOf())
            }
        }
    }

    override fun launchPayment(activity: FragmentActivity,
                               payToolModel: Bundle?,
                               payment: PaymentMethod) {
    }

    /**
     * If the env string parses to no object, the answer is false.
     */
    override fun isSupported(env: String?): Boolean {
        val jsonObject = JSON.parseObject(env)
        return jsonObject?.getBooleanValue("riskPopFlag") ?: false
    }

    override fun payByCode(activity: FragmentActivity,
                           payToolModel: Bundle?,
                           payCode: String?,
                           callBack: (Boolean, Map<String, Any?>?) -> Unit) {

        val amount: String = formatAmount(payToolModel?.getDouble("amount"))


        // Expects payCode to be JSON holding a "riskInfo" object; a missing object is answered
        // with a false callback.
        val riskInfo = JSON.parseObject(payCode ?: "")?.getJSONObject("riskInfo")
        if (riskInfo == null) {
            callBack(false, mapOf())
            return
        }

        // A missing key passes null, but a non-string value throws ClassCastException before the
        // try below is reached.
        val debit = Debit(amount, riskInfo.get("responseCode") as String?, riskInfo.get("txnCryptogramData") as String?)



        // Unlike prePay, errors here show no toast and are logged under NETS_PAY.
        try {
            debit.invoke(U9DebitCallback(callBack))
        } catch (e: Exception) {
            Logger.setTag("NETS_PAY")
            Logger.error(e)
            callBack(false, mapOf())
        }
    }
}
