package com.talrivex.client.intl.login

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The row of the log-in page's SMS-offers switch toggles its check box.
 */
class SmsSwitchClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.binding.cbSwitchSms.isChecked = !activity.binding.cbSwitchSms.isChecked
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
