package com.talrivex.client.intl.productdetail

import androidx.lifecycle.Observer
import app.productdetail.listeners.UpgradePopupDialog
import com.talrivex.client.intl.productdetail.bean.UpgradePopBean
import productdetail.UpgradePopConfirmAction
import productdetail.UpgradePopDismissAction

/** The upsell pop-up (upgrade/pop): offered when the product has an upgrade for this member. */
class UpgradePopObserver(private val detailActivity: ProductDetailActivity) : Observer<UpgradePopBean?> {

    override fun onChanged(value: UpgradePopBean?) {
        val upgradeError = value
        if (!upgradeError?.upgradeQualitySpuCode.isNullOrEmpty()) {
            val dialog = UpgradePopupDialog()
            // The current product's spuCode is written into the bean before it is handed
            // to the dialog and its callbacks.
            upgradeError?.spuCode = detailActivity.spuCode
            upgradeError!!.also {
                dialog.data = it
                dialog.confirmCallback = UpgradePopDismissAction(detailActivity, dialog)
                dialog.cancelCallback = UpgradePopConfirmAction(detailActivity, it, dialog)
                dialog.show(detailActivity.supportFragmentManager, "UpgradePopDialog")
            }
        }
    }
}
