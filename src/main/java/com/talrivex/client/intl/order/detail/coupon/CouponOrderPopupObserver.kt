package com.talrivex.client.intl.order.detail.coupon

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.webdialog.WebDialogService
import wk.PopupTracker

/**
 * The buy popup over the voucher order detail page: the page's case of the shared
 * app.cart.CartObserver, which hands that case here.
 */
class CouponOrderPopupObserver(val activity: OrderDetailCouponActivity) : Observer<Map<String, Any?>> {
    override fun onChanged(value: Map<String, Any?>) {
        val map = value
        // Every emission is tracked, whether or not a popup follows.
        PopupTracker.track("8", map)
        val url = map["popupLinkUrl"]
        // isPop must equal the Int 1; a Long or Double 1 from parsing does not match, and
        // the popup only opens with a string URL.
        if (map["isPop"] == 1 && url != null && url is String) {
            val service = ARouter.getInstance().navigation(WebDialogService::class.java)
            service.showWebDialog(activity.supportFragmentManager, url)
        }
    }
}
