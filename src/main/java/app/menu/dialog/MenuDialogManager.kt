/*
 * Tracks two flags for the menu page's store dialog and cart dialog, and runs onShowCallback once
 * both flags are false. Each show method sets its flag, logs it, then checks whether the callback
 * should fire.
 */
package app.menu.dialog

import app.net.Logger

/**
 * 用于管理菜单页面的门店选择弹窗和购物车选择弹窗的状态
 */
object MenuDialogManager {

    /**
     * Both flags start true, so isAllDialogsDone is false until both have been cleared to false.
     */
    var storeDialogShown = true
    var cartDialogShown = true
    var onShowCallback: (() -> Unit)? = null

    fun showStoreDialog() {
        storeDialogShown = true
        Logger.tag("MenuDialogManager")
        Logger.debug("storeDialogShow:$storeDialogShown")
        checkCallback()
    }

    fun showCartDialog() {
        cartDialogShown = true
        Logger.tag("MenuDialogManager")
        Logger.debug("cartDialogShow:$cartDialogShown")
        checkCallback()
    }

    fun isAllDialogsDone(): Boolean {
        return !storeDialogShown && !cartDialogShown
    }

    /**
     * The callback stays null-safe: nothing runs if no callback is set or if either flag is still
     * true.
     */
    private fun checkCallback() {
        if (isAllDialogsDone()) {
            onShowCallback?.invoke()
        }
    }

    /**
     * Sets both flags back to true through the two show methods, so each one logs and checks the
     * callback in turn.
     */
    fun resetDialogs() {
        Logger.tag("MenuDialogManager")
        Logger.debug("reset")
        showStoreDialog()
        showCartDialog()
    }
}
