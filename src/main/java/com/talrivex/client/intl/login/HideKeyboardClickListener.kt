package com.talrivex.client.intl.login

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * A tap on the page outside its fields puts the keyboard away.
 */
class HideKeyboardClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        KeyboardUtils.hideSoftInput(activity)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
