package payment.provider

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.talrivex.client.intl.common.pay.PaymentMethod

interface PaymentProvider2 {
    /**
     * Claims no payment code by default.
     */
    fun isSupported(code: String?): Boolean = false

    /**
     * By default the payment needs no step before the pay request (see prePayDefault).
     */
    fun prePay(
        activity: FragmentActivity,
        saveInstanceState: Bundle?,
        payment: PaymentMethod,
        preCallback: (success: Boolean, data: Map<String, Any?>?) -> Unit
    ) {
        prePayDefault(activity, payment, preCallback)
    }

    /**
     * Does nothing by default; a provider whose isSupported claims a payment code overrides it.
     */
    fun payByCode(
        activity: FragmentActivity,
        saveInstanceState: Bundle?,
        paymentCode: String?,
        resultCallback: (success: Boolean, data: Map<String, Any?>?) -> Unit,
    ) {
    }

    fun launchPayment(
        activity: FragmentActivity,
        saveInstanceState: Bundle?,
        payment: PaymentMethod,
    )

    fun checkStatus(
        orderNo: String?,
        callback: ((Boolean)->Unit)?
    )


    /**
     * Does nothing by default; a provider that needs setup first overrides it.
     */
    fun prepare(
        activity: FragmentActivity,
        callBack: (success: Boolean, data: Map<String, Any?>?) -> Unit
    ) {
    }

    /**
     * By default it reports success at once with an empty map, so callers always get a non-null
     * result.
     */
    fun prePayDefault(
        activity: FragmentActivity,
        payment: PaymentMethod,
        preCallback: (success: Boolean, data: Map<String, Any?>?) -> Unit
    ) {
        preCallback(true, emptyMap())
    }
}
