package app.pay.web.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.garrovo.pgw.sdk.android.callback.PGWWebViewTransactionStatusCallback
import com.garrovo.pgw.sdk.android.core.authenticate.PGWWebViewClient
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

/**
 * The gateway's web step (3-DS, wallet authorization) in a web view: the loading progress goes to
 * [callback], and once the gateway sends the page to its return URL the step is over and
 * [ProgressListener.onClose] lets the host close, which then asks the payment's status again.
 */
class WebPageFragment2 : Fragment() {
    var callback: ProgressListener? = null

    interface ProgressListener {
        fun onProgressChanged(progress: Int)

        fun onClose()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(inflater.context)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = PGWWebViewClient(PGWWebViewTransactionStatusCallback { callback?.onClose() }, null)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                callback?.onProgressChanged(newProgress)
            }
        }
        val url = arguments?.getString(KEY_URL) ?: ""
        if (url.isNotEmpty()) {
            webView.loadUrl(url)
            JSHookAop.loadUrl(webView, url)
        }
        return webView
    }

    override fun onDestroyView() {
        (view as? WebView)?.destroy()
        super.onDestroyView()
    }

    companion object {
        private const val KEY_URL = "url"

        fun newInstance(url: String): WebPageFragment2 {
            return WebPageFragment2().apply {
                arguments = Bundle().apply { putString(KEY_URL, url) }
            }
        }
    }
}
