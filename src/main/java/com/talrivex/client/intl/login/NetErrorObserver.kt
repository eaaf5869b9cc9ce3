package com.talrivex.client.intl.login

import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils

/**
 * A network error message on the code page puts the keyboard away so the message can be read.
 */
class NetErrorObserver(private val activity: CheckDigitCodeActivity) : Observer<String?> {
    override fun onChanged(value: String?) {
        if (!value.isNullOrEmpty()) {
            KeyboardUtils.hideSoftInput(activity.binding.etRealCode)
        }
    }
}
