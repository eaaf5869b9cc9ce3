package com.talrivex.client.intl.preview

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.Observer
import app.order.preview.ToggleFlagAction
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.preview.bean.CreateResultBean
import payment.PaymentHelper

/**
 * The order preview's created-order observer: [caseIndex] 2 is the preview page's case of the shared
 * app.observers2.ChangeObserver, which hands that case here. The order opens its detail or goes on
 * to payment, as the backend's forwardPage says.
 */
class PreviewCreateResultObserver(val target: Any, val caseIndex: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (caseIndex) {
            2 -> {
                val activity = target as OrderPreviewActivity
                val result = t as CreateResultBean
                // The order id must be numeric before it can be opened or paid
                try {
                    // toLong() is called only to check the id; a null id (the !! throws) or a
                    // non-numeric one shows a toast and stops both the detail and pay paths.
                    result.orderId!!.toLong()
                } catch (e: Exception) {
                    val msg = StringBuilder("Wrong Order(").append(result.orderId).append(')').toString()
                    Toast.makeText(activity.applicationContext, msg, Toast.LENGTH_SHORT).show()
                    return
                }
                if (result.forwardPage == "detail") {
                    // Bit 0x100 of launchFlags decides the second argument: it is true only while
                    // that bit is clear.
                    activity.openOrderDetail(result.orderId!!, (activity.flag and 0x100) == 0)
                } else if (result.forwardPage == "pay") {
                    // With no method selected in the view model, the first entry of otherChannels
                    // is used; an empty or null list yields a null method.
                    var paymentMethod: PaymentMethod? = activity.viewModel.paymentMethod.value
                    if (paymentMethod == null) {
                        paymentMethod = activity.viewModel.paymentList?.otherChannels?.firstOrNull()
                    }
                    val orderId = result.orderId
                    if (orderId != null) {
                        val totalPrice = activity.viewModel.previewResult.value?.salesTotalPrice
                        val callback = ToggleFlagAction(activity, orderId)
                        // The callback is stored in a static field on PaymentHelper before
                        // navigating, so it must be assigned before navigate() or the checkout
                        // screen could report to an earlier order's callback.
                        PaymentHelper.callback = callback
                        val request = ARouter.getInstance().build("/payment/checkout")
                        request.extras.putString("orderId", orderId)
                        request.extras.putString("orderType", "1")
                        request.extras.putSerializable("paymentMethod", paymentMethod)
                        // A missing preview total is sent as 0.0 rather than left out, so the
                        // checkout screen always receives an amount.
                        request.extras.putDouble("amount", totalPrice ?: 0.0)
                        request.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        request.navigation()
                    }
                }
            }
        }
    }
}
