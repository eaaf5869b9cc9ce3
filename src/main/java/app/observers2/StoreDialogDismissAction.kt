/*
 * Dismisses the store dialog by marking it hidden in MenuDialogManager's shared flags and logging
 * the new state. It then runs the manager's show callback once neither the store nor the cart
 * dialog is showing.
 */
package app.observers2

import android.view.View
import app.menu.dialog.MenuDialogManager
import app.net.Logger

object StoreDialogDismissAction : (View) -> Unit {
    override fun invoke(it: View) {
      MenuDialogManager.storeDialogShown = false
      Logger.setTag("MenuDialogManager")
      Logger.log("storeDialogShow:${MenuDialogManager.storeDialogShown}")
      // storeDialogShown was just set to false, so in practice this checks only cartDialogShown. A
      // null callback is skipped.
      if (!MenuDialogManager.storeDialogShown && !MenuDialogManager.cartDialogShown) {
        MenuDialogManager.onShowCallback?.invoke()
      }
    }
}
