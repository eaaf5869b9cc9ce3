package com.talrivex.client.intl.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talrivex.client.intl.common.databinding.ViewStateErrorBinding

/**
 * A page's error or empty state: an icon, a title and one button that runs the page's action.
 */
class StateErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: ViewStateErrorBinding = ViewStateErrorBinding.inflate(LayoutInflater.from(context), this, true)

    /** The button runs [retry] when the device is online. */
    fun setOnRetryListener(retry: () -> Unit) {
        binding.stateErrorButton.setOnClickListener(StateErrorRetryClickListener(this, retry))
    }
}
