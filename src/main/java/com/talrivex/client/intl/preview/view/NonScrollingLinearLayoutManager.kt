/*
 * Vertical linear layout manager whose vertical scrolling check always returns false, so the list
 * cannot scroll itself.
 */
package com.talrivex.client.intl.preview.view

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollingLinearLayoutManager(context: Context) : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
    override fun canScrollVertically() = false
}
