package com.talrivex.client.intl.login

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The log-in page's calling code opens the picker (/select/country) for a result.
 */
class RegionPickClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance().build("/select/country").navigation(activity, activity.regionRequestCode)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
