package com.talrivex.client.intl.login

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The resend link asks for a new code once the countdown has ended (enabled).
 */
class ResendCodeClickListener(private val activity: CheckDigitCodeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.enabled) {
            activity.requestVerifyCode()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
