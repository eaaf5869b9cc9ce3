package com.talrivex.client.intl.productdetail

import androidx.lifecycle.Observer
import app.errors.LoadingDialogFragment

/** The detail page's loading dialog while a price is asked for. */
class ProductDetailLoadingObserver(private val detailActivity: ProductDetailActivity) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        val isLogin = value
        // The same shared instance is shown on true and dismissed on false, so repeated
        // true values reach the same fragment.
        LoadingDialogFragment.defaultInstance.apply {
            if (isLogin) {
                show(detailActivity.supportFragmentManager, "loading_dialog")
            } else {
                dismiss()
            }
        }
    }
}
