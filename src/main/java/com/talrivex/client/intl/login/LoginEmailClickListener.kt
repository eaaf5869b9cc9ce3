package com.talrivex.client.intl.login

import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.login.objs.LoginType

/**
 * The log-in page's e-mail link: once the agreement is accepted it opens the e-mail entry page
 * (LOGIN_EMAIL) with the SMS choice, else it asks for the agreement.
 */
class LoginEmailClickListener(private val mActivity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // receiveSms is -1 when the SMS switch is not shown, 1 when shown and checked, 0
        // when shown and unchecked.
        var receiveSms = 0
        //如果允许登录
        if (mActivity.binding.cbRuleUserAgreement.isChecked) {
            if (mActivity.binding.llSwitchSms.getVisibility() != View.VISIBLE) {
                receiveSms = -1
            } else {
                if (mActivity.binding.cbSwitchSms.isChecked) {
                    receiveSms = 1
                }
            }

            val request = ARouter.getInstance().build("/platform/login/infoComplete")
            request.extras.putSerializable("loginType", LoginType.LOGIN_EMAIL)
            request.extras.putInt("receiveSms", receiveSms)
            request.navigation()
        } else {
            val tips: String =  LKI18nKit.getString("login_accept_tips", "----")
            Toast.makeText(mActivity, tips, Toast.LENGTH_SHORT).show()
        }
        // The click is tracked whether or not the agreement was accepted.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
