package com.talrivex.client.intl.login

import android.view.View
import androidx.lifecycle.Observer

/**
 * The backend's log-in switches: the SMS-offers row shows only when it says so.
 */
class SmsSwitchObserver(private val activity: LoginActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        activity.binding.llSwitchSms.visibility = if (value) View.VISIBLE else View.GONE
    }
}
