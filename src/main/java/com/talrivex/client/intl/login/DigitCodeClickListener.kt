package com.talrivex.client.intl.login

import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * A tap on the code boxes focuses the hidden code field and brings the keyboard up.
 */
class DigitCodeClickListener(private val activity: CheckDigitCodeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.binding.etRealCode.requestFocus()
        KeyboardUtils.showSoftInput(activity.binding.etRealCode)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
