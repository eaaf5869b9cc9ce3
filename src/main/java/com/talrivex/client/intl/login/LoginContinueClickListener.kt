package com.talrivex.client.intl.login

import android.view.View
import app.analytics.SensorsTracker
import app.checkout.ui.AuthorizeManager
import app.observers.RunOnUiThreadLambda
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The log-in page's continue button. Unless the SMS-offers box is shown and checked, the marketing
 * consent is asked first and its answer goes on to the code page; with it checked the code page
 * opens at once.
 */
class LoginContinueClickListener(private val t: LoginActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // smsMode: -1 when the SMS switch is hidden, 1 when it is checked, 0 otherwise
        val smsMode = if (t.binding.llSwitchSms.visibility != 0) -1 else if (t.binding.cbSwitchSms.isChecked) 1 else 0
        if (smsMode != 1) {
            AuthorizeManager.getInstance().showAuthorizeDialog(t, 1, null, t.regionCode.areaCode, t.binding.etPhoneNum.text.toString(), RunOnUiThreadLambda(t))
        } else {
            if (t.isInputValid) {
                t.navigateToCheckDigitCode(1)
            }
            SensorsTracker.sendViewClick(view, "login_popup", "button", "login_ck_continue", "点击登录")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
