package com.talrivex.client.intl

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The main page's splash layer over the tabs: the splash ad goes into [view], and the layer is
 * hidden once the splash completes.
 */
class SplashScreenViewProvider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val view: ViewGroup
        get() = this
}
