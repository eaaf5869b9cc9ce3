package com.talrivex.client.intl.voucher.checkout

import android.content.Intent
import androidx.lifecycle.Observer
import app.config.PaymentNavigator
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.pay.PaymentMethod

/**
 * The voucher checkout's created order goes on to payment (orderType "2", a voucher order) with
 * the chosen method and the previewed total; once paid, its purchase result is shown.
 */
class VoucherCreateResultObserver(private val activity: VoucherCheckoutActivity) : Observer<String?> {
    override fun onChanged(orderId: String?) {
        if (orderId == null) {
            return
        }
        val method = activity.viewModel.paymentMethod.value as PaymentMethod?
        val total = activity.viewModel.previewResult.value?.discountPrice ?: 0.0
        // Set before navigation so the pay page reports this order's payment.
        PaymentNavigator.onSelectCallback = VoucherPaidAction(orderId, activity)
        val route = ARouter.getInstance().build("/payment/checkout")
        route.extras.putString("orderId", orderId)
        route.extras.putString("orderType", "2")
        route.extras.putSerializable("paymentMethod", method)
        route.extras.putDouble("amount", total)
        route.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        route.navigation()
    }
}
