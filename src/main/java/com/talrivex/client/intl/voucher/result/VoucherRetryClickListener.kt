package com.talrivex.client.intl.voucher.result

import android.view.View
import app.analytics.SensorsTracker
import com.alibaba.android.arouter.launcher.ARouter

/** The purchase result page's case of the merged ActionClickListener: retry from the unpaid voucher order. */
class VoucherRetryClickListener(val activity: VoucherResultActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The view is assumed non-null here; a null view throws before the result is published.
        SensorsTracker.sendViewClick(
            view!!,
            "membership_payment_failed",
            "button",
            "membershipPayment_ck_retry",
            elementName = "支付失败_点击重新购买"
        )

        // The purchase result is published before the order detail page is opened.
        activity.publishPurchaseResult()
        val request = ARouter.getInstance().build("/order/coupon/detail")
        request.extras.putString("orderId", activity.mOrderId)
        request.navigation()
    }
}
