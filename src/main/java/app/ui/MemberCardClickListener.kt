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
 * The account tab's member card: tracked, then the member benefits link, or log-in first (the card's
 * case, 0, of the shared VipCardClickListener).
 */
class MemberCardClickListener(val adaptedObject: Any,
                              val extra: Any): View.OnClickListener {

    override fun onClick(v: View?) {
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
            RouterHolder.open(benefitLink, context, 2)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
