package com.talrivex.client.intl.productdetail

import android.view.View

/**
 * A singleton view callback that ignores its view, for places where a handler is required.
 */
object EmptyViewClickFunction : (View) -> Unit {
    override fun invoke(it: View) {
    }
}
