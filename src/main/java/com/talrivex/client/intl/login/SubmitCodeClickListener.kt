package com.talrivex.client.intl.login

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The code page's next button sends the typed code.
 */
class SubmitCodeClickListener(private val activity: CheckDigitCodeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.submitLogin()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
