package websupport

import android.webkit.CookieManager

/**
 * Process-wide web view setup, done once before the first page: cookies are kept, so a page's
 * session survives between pages.
 */
object WebViewSetup {
    private var done = false

    @JvmStatic
    fun setup() {
        if (done) return
        CookieManager.getInstance().setAcceptCookie(true)
        done = true
    }
}
