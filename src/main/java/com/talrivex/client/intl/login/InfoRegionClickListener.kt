package com.talrivex.client.intl.login

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The profile page's calling code opens the picker (/select/country) for a result.
 */
class InfoRegionClickListener(private val activity: InfoCompleteActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Request code 101 must match what InfoCompleteActivity checks when the country result
        // returns.
        ARouter.getInstance().build("/select/country").navigation(activity, 101)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
