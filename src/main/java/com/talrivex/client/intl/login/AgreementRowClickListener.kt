package com.talrivex.client.intl.login

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The row of the log-in page's agreement toggles its check box (whose listener updates the
 * continue button).
 */
class AgreementRowClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.binding.cbRuleUserAgreement.isChecked = !activity.binding.cbRuleUserAgreement.isChecked
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
