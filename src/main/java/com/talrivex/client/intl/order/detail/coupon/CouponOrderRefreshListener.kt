package com.talrivex.client.intl.order.detail.coupon

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Pull-to-refresh on the voucher order detail page: the page's case of the shared
 * app.callback.CallbackAdapter, which hands that case here.
 */
class CouponOrderRefreshListener(val activity: OrderDetailCouponActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Reloads the detail for the same orderId held by the activity.
        activity.viewModel.detailData(activity.orderId)
    }
}
