package com.talrivex.client.intl.login

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.login.objs.event.InfoCompletedEvent
import org.greenrobot.eventbus.EventBus

/**
 * Skipping the phone binding ends the profile completion.
 */
class BindPhoneSkipClickListener(private val activity: CheckDigitCodeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The event is posted before finish so subscribers learn the info step is done.
        EventBus.getDefault().post(InfoCompletedEvent())
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
