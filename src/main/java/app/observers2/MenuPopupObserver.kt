package app.observers2

import androidx.lifecycle.Observer
import app.net.Logger
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.webdialog.WebDialogService
import wk.DialogController
import wk.PopupTracker

/**
 * The menu's pop-up answer (DispatchingObserver's kind 0): a pop-up link opens in the web dialog
 * while the menu tab is on screen.
 */
class MenuPopupObserver(val target: MenuTabFragment) : Observer<Map<String, Any?>> {
    override fun onChanged(value: Map<String, Any?>) {
        val menuTabFragment = target
        val map = value
        var refreshTimer: DialogController? = null
        // The popup opens only when the map reports isPop as exactly 1 and the fragment
        // allows popups. Any other value, or a missing key, leaves the current dialog
        // untouched.
        if (map["isPop"] == 1 && menuTabFragment.canShowPopup()) {
            var popUpUrl = map["popupLinkUrl"] as String?
            if (popUpUrl != null) {
                PopupTracker.track("7", map)
                // Normalises the link so positionCode can be appended. For "a/b" this
                // gives "a/b?positionCode=7", and for "a/b?x=1" it gives
                // "a/b?x=1&positionCode=7".
                if (!popUpUrl.contains("?")) popUpUrl += "?"
                // The "=" test runs after a "?" may have been added, so a bare "a/b?" gets
                // no "&" and the result stays "a/b?positionCode=7".
                if (popUpUrl.contains("=")) popUpUrl += "&"
                val dialogParams = popUpUrl + "positionCode=7"
                Logger.tag("MenuDialogManager")
                Logger.d("showDialogs：$dialogParams")
                refreshTimer = menuTabFragment.refreshTimer
                // Dismissing the previous dialog can throw if it is no longer attached.
                // The error is printed and swallowed so the new dialog is still requested.
                try {
                    refreshTimer?.dismiss()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // If WebDialogService cannot be resolved, this becomes null, and the
                // stored reference is cleared even though the old dialog was already
                // dismissed.
                refreshTimer = (ARouter.getInstance().navigation(WebDialogService::class.java) as WebDialogService?)
                    ?.showWebDialog(
                        menuTabFragment.requireActivity().supportFragmentManager,
                        dialogParams,
                        ReadyStateProvider(menuTabFragment)
                    )
                menuTabFragment.refreshTimer = refreshTimer
            }
        }
    }
}
