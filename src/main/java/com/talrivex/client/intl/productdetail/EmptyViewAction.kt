/*
 * A singleton view callback that does nothing, for places where a handler is required.
 */
package com.talrivex.client.intl.productdetail

import android.view.View

object EmptyViewAction : (View) -> Unit {
    override fun invoke(it: View) {
    }
}
