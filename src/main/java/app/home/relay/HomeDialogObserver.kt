package app.home.relay

import androidx.lifecycle.Observer
import app.net.Logger
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.LaunchStatusManager
import com.talrivex.client.intl.common.webdialog.WebDialogService
import androidx.fragment.app.DialogFragment
import wk.DialogController
import wk.PopupTracker

/** Shows the home popup (display/popup) in a web dialog, unless another web dialog is showing. */
class HomeDialogObserver(private val view: HomeTabFragment) : Observer<Map<String, Any?>?> {
    override fun onChanged(payload: Map<String, Any?>?) {
        val data = payload
        // Popups are skipped entirely once LaunchStatusManager reports initialized.
        if (!LaunchStatusManager.initialized) {
            // Assumes a non-null payload here; a null map throws before any dialog work.
            PopupTracker.record("1", data!!)
            val url = data.get("popupLinkUrl")
            // A missing or non-string popupLinkUrl shows nothing, though the popup was
            // already recorded.
            if (url is String) {
                // The web dialog a route opened (RouteWebDialog) is shown under the tag "webFragDialog".
                val dialog = view.requireActivity().supportFragmentManager.findFragmentByTag("webFragDialog") as DialogFragment?
                if (dialog?.dialog?.isShowing == true) {
                    val logger = Logger.tree
                    logger.tag("WebDialog")
                    logger.log("other dialog is showing, so not show home dialog")
                } else {
                    // The previous home dialog is dismissed first; a failure there is only
                    // printed so the new dialog still opens.
                    try {
                        val savedRef = view.pendingRefresher
                        savedRef?.dismiss()
                    } catch (exc: Exception) {
                        exc.printStackTrace()
                    }
                    val service = ARouter.getInstance().navigation(WebDialogService::class.java) as WebDialogService?
                    var fresh: DialogController? = null
                    if (service != null) {
                        val fragmentManager = view.requireActivity().supportFragmentManager
                        // If the service is not registered, fresh stays null and the saved
                        // reference is cleared.
                        fresh = service.showWebDialog(fragmentManager, url)
                    }
                    // Stored so the next popup can dismiss this one.
                    view.pendingRefresher = fresh
                }
            }
        }
    }
}
