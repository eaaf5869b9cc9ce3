package app.ui

import com.talrivex.client.intl.preview.view.DeliveryFeeTipClickListener
import android.app.Activity
import android.view.View
import com.talrivex.client.intl.mine.bean.MemberInfo
import com.talrivex.client.intl.mine.view.MineVipView
import com.talrivex.client.intl.preview.bean.PreviewResultBean
import com.talrivex.client.intl.preview.view.OrderPreviewProductInfoView
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import account.AccountManager
import app.analytics.SensorsTracker
import renrotec.RenroTecDialog
import router.RouterHolder
import com.alibaba.android.arouter.launcher.ARouter

class VipCardClickListener(val adaptedObject: Any,
                           val extra: Any,
                           val adapterType: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(adapterType) {
            0 -> {
                val data = adaptedObject as MemberInfo
                val vipView = extra as MineVipView

                // Logged-out users are tracked with an empty level code.
                val loginFlag = if (!AccountManager.getInstance().isLoggedIn()) {
                    ""
                } else {
                    data.levelCode ?: ""
                }

                val memberLevel = vipView.binding.memberBenefits.text.toString()
                val linkAddress = data.card?.benefitLink ?: ""

                // Tracking is sent before navigation, so it fires even when nothing opens.
                SensorsTracker.sendViewClick(vipView.binding.memberTipText,
                    "account",
                    "button",
                    "account_ck_mybenefits",
                    "我的页面-点击我的权益",
                    loginFlag,
                    memberLevel,
                    linkAddress
                )

                val context = vipView.context
                val benefitLink = data.card?.benefitLink
                val am = AccountManager.getInstance()
                // Logged-out users go to login; logged-in users with an empty benefit link get no
                // navigation.
                if (!am.isLoggedIn()) {
                    ARouter.getInstance().build("/login/index").navigation()
                } else if (!benefitLink.isNullOrEmpty()) {
                    RouterHolder.openLink(benefitLink, context, 2)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            else -> DeliveryFeeTipClickListener(adaptedObject, extra, 1).onClick(v)
        }
    }
}
