package app.ui

import android.view.View
import app.analytics.SensorsTracker
import com.talrivex.client.intl.mine.bean.MemberInfo
import com.talrivex.client.intl.mine.view.MineVipView
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseModel
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import account.AccountManager
import renrotec.RenroTecDialog
import router.RouterHolder
import com.alibaba.android.arouter.launcher.ARouter

class BenefitClickListener(val adaptedObject: Any,
                           val extra: Any,
                           val adapterType: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(adapterType) {
            0 -> MemberBenefitClickListener(adaptedObject, extra).onClick(v)

            else -> {
                val view = adaptedObject as VoucherPurchaseFragment
                val item = extra as PurchaseVoucherBean

                val context = view.activity
                // A fragment detached from its activity shows no dialog.
                if (context != null) {
                    val dialog = RenroTecDialog(context)
                    val title = item.readme ?: ""
                    // The config may not be loaded yet, so the dialog title can be null.
                    val value = (view.getViewModel() as VoucherPurchaseModel).voucherConfig.value
                    dialog.showTip(title, value?.voucherInstructionTitle)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
