package com.talrivex.client.intl.preview.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The order preview's product list: a vertical list that the page's own scroll view scrolls. */
class ProductLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean = false
}
