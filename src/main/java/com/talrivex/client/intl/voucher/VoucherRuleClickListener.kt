package com.talrivex.client.intl.voucher

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import renrotec.RenroTecDialog

/** The voucher page's case of the merged TypedClickListener: the voucher rules. */
class VoucherRuleClickListener(val t: VoucherActivity) : View.OnClickListener {
    // 点击券规则
    override fun onClick(v: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        // Nothing is shown until the voucher result has loaded.
        val userVoucherResult = (t.viewModel as VoucherModel).voucherResult.value ?: return
        val dialog = RenroTecDialog(t)
        // A null readme is shown as empty text.
        dialog.showTip(userVoucherResult.readme ?: "", userVoucherResult.coffeeWalletInstructionTitle)
    }
}
