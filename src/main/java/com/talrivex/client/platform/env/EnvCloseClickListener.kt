package com.talrivex.client.platform.env

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/** The switch screen's close button (kind 7 of app.permission.MultiClickDispatcher). */
class EnvCloseClickListener(private val activity: EnvSwitchActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
