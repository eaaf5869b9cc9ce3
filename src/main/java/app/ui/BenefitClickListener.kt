/*
 * Routes a click by adapterType. A value of 0 goes to MemberBenefitClickListener, built from
 * adaptedObject and extra. Any other value goes to VoucherReadmeClickListener. A new delegate is
 * built on every click, and this listener keeps no state of its own.
 */
package app.ui

import android.view.View
import app.analytics.SensorsTracker
import com.talrivex.client.intl.mine.bean.MemberInfo
import com.talrivex.client.intl.mine.view.MineVipView
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseModel
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseFragment
import com.talrivex.client.intl.voucher.purchase.VoucherReadmeClickListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import account.AccountManager
import renrotec.RenroTecDialog
import router.RouterHolder
import com.alibaba.android.arouter.launcher.ARouter

class BenefitClickListener(val adaptedObject: Any,
                           val extra: Any,
                           val adapterType: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        // Only the non-zero branch casts here: adaptedObject must be a VoucherPurchaseFragment and
        // extra a PurchaseVoucherBean, or the click throws ClassCastException.
        when(adapterType) {
            0 -> MemberBenefitClickListener(adaptedObject, extra).onClick(v)

            else -> VoucherReadmeClickListener(adaptedObject as VoucherPurchaseFragment, extra as PurchaseVoucherBean).onClick(v)
        }
    }
}
