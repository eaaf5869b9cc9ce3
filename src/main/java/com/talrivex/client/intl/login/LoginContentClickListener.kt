package com.talrivex.client.intl.login

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The log-in card takes its own clicks, so a tap on the card does not reach the backdrop, which
 * closes the page.
 */
class LoginContentClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
