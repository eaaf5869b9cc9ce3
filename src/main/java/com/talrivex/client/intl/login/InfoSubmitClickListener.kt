package com.talrivex.client.intl.login

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.login.objs.LoginType

/**
 * The profile page's next button: a phone to bind or an e-mail to log in with goes on to the code
 * page, an e-mail or a name to save is sent.
 */
class InfoSubmitClickListener(private val activity: InfoCompleteActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Login types not listed here do nothing on submit apart from click tracking.
        when (activity.loginType) {
            LoginType.BIND_PHONE -> {
                // The phone number is read from the field named for the region code, and the
                // region from the region label.
                val phoneNum = activity.binding.bindPhoneRegionCodeEt.text.toString()
                val regionCode = activity.binding.bindPhoneRegionCode.text.toString()

                val request = ARouter.getInstance().build("/platform/login/checkDigitCode")
                request.extras.putSerializable("loginType", LoginType.BIND_PHONE)
                request.extras.putString("phoneNum", phoneNum)
                request.extras.putString("regionCode", regionCode)
                request.navigation()
            }

            LoginType.BIND_EMAIL -> {
                activity.viewModel.updateUserEmail(activity.binding.etInput.text.toString())
            }

            LoginType.BIND_NAME -> {
                activity.viewModel.updateUserName(activity.binding.etInput.text.toString())
            }

            LoginType.LOGIN_EMAIL -> {
                val emailRegex = Regex(
                    "^[.a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+" +
                            "(\\.[a-zA-Z0-9_-]+)+$"
                )

                // An invalid address only shows the tip and stays on the page; a valid one moves
                // on to the code check.
                if (!emailRegex.matches(activity.binding.etInput.text)) {
                    activity.binding.tvErrorTip.visibility = View.VISIBLE
                    // Fills the error tip with the text stored under the key
                    activity.binding.tvErrorTip.text = LKI18nKit.getString("login_email_error_tips", "----")
                } else {
                    val request = ARouter.getInstance().build("/platform/login/checkDigitCode")
                    request.extras.putSerializable("loginType", LoginType.LOGIN_EMAIL)
                    request.extras.putString("emailAddress", activity.binding.etInput.text.toString())
                    request.extras.putInt("receiveSms", activity.receiveSmsFlag)
                    request.navigation()
                }
            }

            else -> {}
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
