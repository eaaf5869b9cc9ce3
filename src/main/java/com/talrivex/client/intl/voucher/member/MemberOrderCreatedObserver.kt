package com.talrivex.client.intl.voucher.member

import android.content.Intent
import androidx.lifecycle.Observer
import app.config.PaymentNavigator
import app.voucher.checkout.CouponDetailRouteAction
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.pay.PaymentMethod

/**
 * The member checkout page's case of the merged app.home.relay.DispatchObserver (5): the created
 * membership order goes on to payment (orderType "2", a virtual order) with the chosen method and
 * the previewed total; once paid, its order detail opens.
 */
class MemberOrderCreatedObserver(private val view: MemberCheckoutActivity) : Observer<String> {
    override fun onChanged(payload: String) {
        // Payload must be a non-null order id string.
        val orderId = payload
        val method = view.viewModel.paymentMethod.value as PaymentMethod?
        val total = view.viewModel.previewResult.value?.discountPrice ?: 0.0
        // Set before navigation so the checkout screen can report the selection back for
        // this order.
        PaymentNavigator.onSelectCallback = CouponDetailRouteAction(orderId, view)
        val route = ARouter.getInstance().build("/payment/checkout")
        route.extras.putString("orderId", orderId)
        // orderType "2" is passed as a fixed value for this checkout.
        route.extras.putString("orderType", "2")
        route.extras.putSerializable("paymentMethod", method)
        route.extras.putDouble("amount", total)
        // NEW_TASK lets the route start outside an activity-task context.
        route.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        route.navigation()
    }
}
