package com.talrivex.client.intl.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The error state of a page: shown in place of the content when a request fails; a tap on it
 * retries.
 */
class StateErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun setRetryAction(action: () -> Unit) {
        setOnClickListener { action() }
    }
}
