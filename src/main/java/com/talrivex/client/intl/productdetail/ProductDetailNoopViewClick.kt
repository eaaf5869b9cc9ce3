/*
 * Click handler that takes the clicked view and does nothing with it.
 */
package com.talrivex.client.intl.productdetail

import android.view.View

object ProductDetailNoopViewClick : (View) -> Unit {
    override fun invoke(view: View) {
    }

}
