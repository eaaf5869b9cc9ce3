package com.talrivex.client.intl.voucher.purchase

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean
import renrotec.RenroTecDialog

/** The voucher pack purchase page's case of the merged VoucherClickHandler and BenefitClickListener: a pack's instructions. */
class VoucherReadmeClickListener(val item: VoucherPurchaseFragment, val data: PurchaseVoucherBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A fragment no longer attached has no activity, so no dialog is shown but the
        // click is still tracked.
        item.activity?.let { activity ->
            RenroTecDialog(activity).showTip(
                data.readme ?: "",
                (item.viewModel as VoucherPurchaseModel).voucherConfig.value?.voucherInstructionTitle)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
