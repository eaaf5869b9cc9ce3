package com.talrivex.client.intl.voucher.purchase

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherConfigBean
import renrotec.RenroTecDialog

/** The voucher pack purchase page's case of the merged ViewClickListener: the buy-and-get rules. */
class VoucherPurchaseTipClickListener(val fragment: VoucherPurchaseFragment) : View.OnClickListener {
    override fun onClick(it: View) {
        // With no config loaded yet, the tap does nothing apart from tracking.
        val value = (fragment.viewModel as VoucherPurchaseModel).voucherConfig.value as PurchaseVoucherConfigBean?
        if (value != null) {
            val activity = fragment.activity
            // A detached fragment still records the click before the exception is thrown.
            if (activity == null) {
                val e = NullPointerException("null cannot be cast to non-null type android.app.Activity")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                throw e
            }
            RenroTecDialog(activity).showTip(value.buyTacticDescReadme ?: "", value.buyTacticDescTitle)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
