package app.observers2

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.dialog2.PlatformAlertDialog
import app.dialog2.PlatformAlertDialog.DialogButton
import app.menu.dialog.MenuDialogManager
import app.net.Logger
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.intl.menu.shopbean.ShopBean

/**
 * The menu tab's answer to the view model's home store (MenuObserver's kind 0): the store header,
 * the upgrade or closing-time dialog, then the store's menu and the cart bar.
 */
class MenuShopObserver(val menuTab: MenuTabFragment) : Observer<ShopBean?> {
    override fun onChanged(it: ShopBean?) {
          with(menuTab) {
            updateSelectStoreView()
            if (it != null) {
              // A focusClosed of 1 takes precedence over the opening check: the upgrade dialog
              // shows even when the store is open.
              if (it.focusClosed == 1) {
                val title = LKI18nKit.getString("menu_dept_upgrade_pop_tips", "----")
                val buttons = arrayOf(
                  DialogButton(
                    LKI18nKit.getString("menu_popup_button_switch", "----"),
                    Color.parseColor("#0A2DB8"),
                    StoreUpdateClickListener(menuTab)
                  )
                )
                val dialog = PlatformAlertDialog()
                dialog.arguments = Bundle().apply {
                  putString("title", title)
                  putString("message", "")
                  // Touching outside and back are both disabled, so the button is the only way out
                  // of the dialog.
                  putBoolean("dismissOnTouchOutside", false)
                  putBoolean("cancelable", false)
                }
                dialog.buttons = buttons
                dialog.show(childFragmentManager, "showStoreUpdateDialog")
              } else {
                // A null beOpening counts as open; only an explicit false shows the closing-time
                // dialog.
                if (it.beOpening != false) {
                  // The flag is cleared just before it is tested, so the pending popup runs
                  // whenever no cart dialog is showing.
                  MenuDialogManager.storeDialogShown = false
                  Logger.setTag("MenuDialogManager")
                  Logger.log("storeDialogShow:${MenuDialogManager.storeDialogShown}")
                  if (!MenuDialogManager.storeDialogShown && !MenuDialogManager.cartDialogShown) {
                    MenuDialogManager.onShowCallback?.invoke()
                  }
                } else {
                  val title = LKI18nKit.getString("menu_dept_closed_pop_tips", "----")
                  // A missing operating time leaves the message empty rather than failing.
                  val message = it.operateTime ?: ""
                  val buttons = arrayOf(
                    DialogButton(
                      LKI18nKit.getString("menu_popup_button_keep", "----"),
                      Color.parseColor("#858585"),
                      StoreDialogDismissAction
                    ),
                    DialogButton(
                      LKI18nKit.getString("menu_popup_button_switch", "----"),
                      Color.parseColor("#0A2DB8"),
                      ClosingSwitchClickListener(menuTab)
                    )
                  )
                  val dialog = PlatformAlertDialog()
                  dialog.arguments = Bundle().apply {
                    putString("title", title)
                    putString("message", message)
                    putBoolean("dismissOnTouchOutside", false)
                    putBoolean("cancelable", false)
                  }
                  dialog.buttons = buttons
                  dialog.show(childFragmentManager, "showClosingTimeDialog")
                }
              }
            }
            // This runs for every value, including null, after any dialog was queued; the menu
            // and the cart bar a failure hid show again for this store, and preKindId is consumed
            // once and then reset.
            productMenuFragment?.hideMenu(false)
            productMenuFragment?.loadProducts(kindId = preKindId)
            preKindId = ""
            cartFragment?.let { it.view?.visibility = View.VISIBLE; cartProvider.bindFragment(it) }
          }
    }
}
