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
            0 -> {
                val memberBeanData = adaptedObject as MemberInfo
                val vipView = extra as MineVipView

                // Logged-out users are tracked with an empty level code.
                val loginFlag = if (!AccountManager.getInstance().isLoggedIn()) {
                    ""
                } else {
                    memberBeanData.levelCode ?: ""
                }

                val memberEntranceName = memberBeanData.barLinkName ?: ""
                val linkAddress = memberBeanData.barLinkAddr ?: ""

                // Tracking is sent before navigation, so it fires even when nothing opens.
                SensorsTracker.sendViewClick(vipView.binding.memberTipText,
                    "account",
                    "button",
                    "account_ck_detail",
                    "我的页面-点击积分详情",
                    loginFlag,
                    memberEntranceName,
                    linkAddress
                )

                val context = vipView.context
                val barLinkAddr = memberBeanData.barLinkAddr
                val am = AccountManager.getInstance()
                // Logged-out users go to login; logged-in users with an empty link get no
                // navigation.
                if (!am.isLoggedIn()) {
                    ARouter.getInstance().build("/login/index").navigation()
                } else if (!barLinkAddr.isNullOrEmpty()) {
                    RouterHolder.openLink(barLinkAddr, context, 2)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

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
