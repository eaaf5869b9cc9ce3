package com.talrivex.client.intl.voucher.result

import android.os.Bundle
import android.view.View
import app.analytics.SensorsTracker
import app.net.Logger
import app.voucher.result.PaymentResultCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.lkb.LKBEventPoster
import miniapp.AccountRequest
import ui.click.SourceHolder

/** The purchase result page's case of the merged ClickHandler: give the bought vouchers to a friend. */
class VoucherGiftClickListener(val activity: VoucherResultActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            SensorsTracker.sendViewClick(
                view = v!!,
                screenName = "griftcard_purchasesucceeded",
                elementType = "button",
                elementId = "giftcart_friend",
                elementContent = "礼品卡购买成功送好友",
            )
            val b = Bundle()
            // A missing LKBEventPoster service is logged, and the rest of the branch still
            // runs.
            ARouter.getInstance().navigation(LKBEventPoster::class.java)?.postEvent(this, "didChangeVoucherCount", b)
                ?: Logger.instance.log("LKB.dispatchEvent has no implementation")

            // The gift-giving page opens only when the source is not "gift".
            if (SourceHolder.sharedValue != "gift") {
                val jsonBean = PaymentResultCallback()
                AccountRequest.openReactPage("giftgiving", "LKIMyCouponsPage", callback = jsonBean, context = this)
            }

            publishPurchaseResult()
        }
        // This branch is not reported as a tracked click
    }
}
