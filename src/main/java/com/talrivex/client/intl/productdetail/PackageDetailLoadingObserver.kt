package com.talrivex.client.intl.productdetail

import androidx.lifecycle.Observer
import app.errors.LoadingDialogFragment

/** The combo page's loading dialog while its detail or price is asked for. */
class PackageDetailLoadingObserver(private val activity: ProductPackageDetailActivity) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        val isShowing = value
        if (isShowing) {
            // true shows the shared loading dialog under tag "loading_dialog", and false
            // dismisses it.
            LoadingDialogFragment.defaultInstance.show(
                activity.supportFragmentManager,
                "loading_dialog"
            )
        } else {
            LoadingDialogFragment.defaultInstance.dismiss()
        }
    }
}
