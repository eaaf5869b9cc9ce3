/*
 * Receives WebView download requests and logs all five parameters after setting the "webView" tag.
 * It then passes them unchanged to the fragment's downloadCallback. When that callback is null,
 * the download is only logged.
 */
package go

import android.webkit.DownloadListener
import com.talrivex.client.intl.webpage.fragment.WebPageFragment
import app.net.Logger

/**
 * 网页下载监听
 */
class WebDownloadListener(private val fragment: WebPageFragment) : DownloadListener {
    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {
        Logger.appLogger.tag("webView")
        Logger.appLogger.debug(
            "WebPageFragment onDownload url=${url}  " +
                    "userAgent=${userAgent}  contentDisposition=${contentDisposition}  " +
                    "mimetype=${mimetype}  url=${contentLength} "
        )
        fragment.downloadCallback?.invoke(
            url, userAgent, contentDisposition,
            mimetype, contentLength
        )
    }
}
