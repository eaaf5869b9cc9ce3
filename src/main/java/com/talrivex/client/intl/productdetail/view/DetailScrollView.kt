package com.talrivex.client.intl.productdetail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * The detail page's content scroller; it reports each scroll position change to one listener
 * (the title bar fades in as the page scrolls).
 */
class DetailScrollView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ScrollView(context, attributeSet) {

    private var scrollListener: ((Int, Int, Int, Int) -> Unit)? = null

    fun setOnScrollChangeListener(listener: (Int, Int, Int, Int) -> Unit) {
        scrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.invoke(l, t, oldl, oldt)
    }
}
