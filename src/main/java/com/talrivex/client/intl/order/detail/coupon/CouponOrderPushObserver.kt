package com.talrivex.client.intl.order.detail.coupon

import androidx.lifecycle.Observer
import com.talrivex.client.intl.push.bean.PushBean

/**
 * Pushes while the voucher order detail page is open: the page's case of the shared
 * app.home.relay.DispatchObserver, which hands that case here.
 */
class CouponOrderPushObserver(val view: OrderDetailCouponActivity) : Observer<PushBean> {
    override fun onChanged(value: PushBean) {
        val message = value as PushBean?
        // Only type 406 pushes reload the coupon detail, without the loading view.
        if (message?.type == 406) {
            view.viewModel.detailData(view.orderId, false)
        }
    }
}
