package com.talrivex.client.intl.login

import androidx.lifecycle.Observer
import com.talrivex.client.intl.login.objs.event.InfoCompletedEvent
import org.greenrobot.eventbus.EventBus

/**
 * The phone is bound: the profile completion is over and the code page closes.
 */
class BindPhoneObserver(private val actDigitCode: CheckDigitCodeActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // The event is posted before finishing so listeners hear of completion while this
        // screen still exists.
        if (value) {
            EventBus.getDefault().post(InfoCompletedEvent())
            actDigitCode.finish()
        }
    }
}
