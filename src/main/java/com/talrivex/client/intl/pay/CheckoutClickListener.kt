package com.talrivex.client.intl.pay

import android.content.Intent
import android.view.View
import app.config.PaymentNavigator
import checkout.CheckoutResultCallback
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The payment select page's checkout button: pays the order with the checked method on
 * /payment/checkout (the page's case of the merged app.listener.ViewClickDispatcher).
 */
class CheckoutClickListener(private val activity: PaymentSelectActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        checkout()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun checkout() {
        // Only center mode 2 (paying an order) starts checkout; other modes ignore the click apart
        // from the tracking call.
        if (activity.centerMode == 2) {
            val previousCallback = PaymentNavigator.onSelectCallback
            // A missing "orderId" extra throws here, before the navigator callback is replaced.
            val orderId = activity.intent.getStringExtra("orderId")!!
            val orderType = activity.intent.getStringExtra("orderCategory") ?: "1"
            val paymentMethod = activity.viewModel.checkedPayment.value as PaymentMethod?
            val amount = activity.intent.getDoubleExtra("amount", 0.0)
            // The current callback is wrapped rather than dropped, so the checkout result can
            // still reach whoever was registered before.
            PaymentNavigator.onSelectCallback = CheckoutResultCallback(previousCallback, activity)
            val postcard = ARouter.getInstance().build("/payment/checkout")
            postcard.extras.putString("orderId", orderId)
            postcard.extras.putString("orderType", orderType)
            postcard.extras.putSerializable("paymentMethod", paymentMethod)
            postcard.extras.putDouble("amount", amount)
            // The checkout page opens with FLAG_ACTIVITY_NEW_TASK.
            postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            postcard.navigation()
        }
    }
}
