/*
 * Dismiss handler for the upgrade popup. It records the not-pop-in-days setting only when checked
 * is true, and always closes the popup without loading another product.
 */
package productdetail

import com.talrivex.client.intl.productdetail.ProductDetailActivity
import app.productdetail.listeners.UpgradePopupDialog

class UpgradePopDismissAction(
    val activity: ProductDetailActivity,
    val popupController: UpgradePopupDialog
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) {
            activity.viewModel.notPopInDays()
        }
        popupController.dismiss()
    }
}
