package com.talrivex.client.intl.login

import android.view.View
import androidx.lifecycle.Observer

/**
 * The backend's log-in switches: the other log-in ways (the e-mail link) show only when it says so.
 */
class EmailLoginSwitchObserver(private val view: LoginActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        view.binding.flTripartiteLoginMethod.visibility = if (value) View.VISIBLE else View.GONE
    }
}
