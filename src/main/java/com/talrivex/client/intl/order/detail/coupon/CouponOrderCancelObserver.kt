package com.talrivex.client.intl.order.detail.coupon

import androidx.lifecycle.Observer

/**
 * A cancelled voucher order reloads its detail page: the page's case of the shared
 * app.cart.ObserverDispatcher, which hands that case here.
 */
class CouponOrderCancelObserver(val activity: OrderDetailCouponActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // The observed value is ignored. Any change triggers a fresh detail load for the
        // current orderId.
        activity.viewModel.detailData(activity.orderId)
    }
}
