package app.ui

import android.view.View
import com.talrivex.client.intl.mine.bean.MemberInfo
import com.talrivex.client.intl.mine.view.MineVipView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import account.AccountManager
import app.analytics.SensorsTracker
import router.RouterHolder
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The account tab's member points link: tracked, then the points detail link, or log-in first (the
 * card's case, 0, of the shared BenefitClickListener).
 */
class MemberBenefitClickListener(val adaptedObject: Any,
                                 val extra: Any): View.OnClickListener {

    override fun onClick(v: View?) {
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
            RouterHolder.open(barLinkAddr, context, 2)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
