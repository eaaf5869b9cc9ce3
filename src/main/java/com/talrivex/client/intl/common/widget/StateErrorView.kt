package com.talrivex.client.intl.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.intl.common.databinding.ViewStateErrorBinding
import home.welcome.ActionClickListener

/**
 * The page's network-error state: an icon, a message and a retry button that runs the callback
 * once the device is online again.
 */
class StateErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: ViewStateErrorBinding = ViewStateErrorBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.stateErrorTitle.text = LKI18nKit.getString("internet_disconnected", "----")
        binding.stateErrorButton.text = LKI18nKit.getString("retry", "----")
    }

    fun setCallback(callback: () -> Unit) {
        binding.stateErrorButton.setOnClickListener(ActionClickListener(this, callback, 0))
    }
}
