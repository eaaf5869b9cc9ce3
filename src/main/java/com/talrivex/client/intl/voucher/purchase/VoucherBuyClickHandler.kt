package com.talrivex.client.intl.voucher.purchase

import android.view.View
import app.voucher.view.JsonConverter
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/** The voucher pack purchase page's case of the merged TypedClickListener: checkout with the chosen packs. */
class VoucherBuyClickHandler(val t: VoucherPurchaseFragment) : View.OnClickListener {
    // 点击咖币购买
    override fun onClick(v: View) {
        val router = ARouter.getInstance().build("/voucher/checkout")
        // A null config still starts checkout, with null extras.
        router.extras.putString("proposalNo", (t.viewModel as VoucherPurchaseModel).voucherConfig.value?.proposalNo)
        router.extras.putSerializable(
            "voucherList", JsonConverter.convert(
                (t.viewModel as VoucherPurchaseModel).voucherConfig.value?.voucherItemList
            )
        )
        router.navigation()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
