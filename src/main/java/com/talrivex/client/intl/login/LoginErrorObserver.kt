package com.talrivex.client.intl.login

import android.view.View
import androidx.lifecycle.Observer
import app.observers.ApiResult

/**
 * A refused code or request: the backend's message shows under the code boxes.
 */
class LoginErrorObserver(private val activity: CheckDigitCodeActivity) : Observer<ApiResult> {
    override fun onChanged(value: ApiResult) {
        activity.binding.tvErrorDigitCodeTip.visibility = View.VISIBLE
        activity.binding.tvErrorDigitCodeTip.text = value.msg
    }
}
