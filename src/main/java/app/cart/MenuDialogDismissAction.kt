/*
 * Used as a View callback: clears the shared cart-dialog flag and invokes MenuDialogManager's show
 * callback when the store-dialog flag is also clear.
 */
package app.cart

import android.view.View
import app.menu.dialog.MenuDialogManager
import app.net.Logger

object MenuDialogDismissAction : (View) -> Unit {
    override fun invoke(view: View) {
        MenuDialogManager.cartDialogShown = false
        Logger.setTag("MenuDialogManager")
        Logger.log("cartDialogShow:${MenuDialogManager.cartDialogShown}")
        if (!MenuDialogManager.storeDialogShown && !MenuDialogManager.cartDialogShown) {
            MenuDialogManager.onShowCallback?.invoke()
        }
    }
}
