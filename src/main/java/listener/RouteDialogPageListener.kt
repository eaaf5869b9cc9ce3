package listener

import android.webkit.WebView
import com.talrivex.client.intl.webpage.fragment.WebPageFragment
import go.WebDialogFragment

/**
 * The page events of a web dialog a route opened: once the page has loaded a dialog still hidden
 * shows, and a page that fails to load dismisses it.
 */
class RouteDialogPageListener(private val dialog: WebDialogFragment?) : WebPageFragment.PageEventListener {

    override fun onPageFinished(view: WebView) {
        dialog?.showPendingDialog()
    }

    override fun onError() {
        dialog?.dismiss()
    }
}
