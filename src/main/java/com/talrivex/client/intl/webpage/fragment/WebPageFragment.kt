/*
 * Configures a WebView with settings, JavaScript interfaces and bridge handlers, then loads URLs
 * given to openUrl with a fixed language and tenant query appended. The WebView clients report
 * page events back through the WebViewHost callbacks, which pass page finish and errors on to an
 * optional PageEventListener. Visibility is sent to the page as "page.show" and "page.hide"
 * messages; until a page has finished, those from onStart and onStop wait in pendingTasks and are
 * run in order on finish. onDestroyView unregisters the router handler, blanks and destroys the
 * WebView, and clears jsManager.
 */
package com.talrivex.client.intl.webpage.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebSettings
import android.webkit.WebView
import com.talrivex.client.intl.webpage.databinding.FragmentWebPageBinding
import com.talrivex.lib.jsbridge.message.Message
import com.talrivex.lib.jsbridge.message.jsbuilder.OnJsInvokeBuilder
import com.lorsalin.lib.lkwebkit.common.manger.JsManager
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import go.CloseHandler
import go.DismissEventHandler
import go.DispatchEventHandler
import go.FullScreenHandler
import webview.RouterExecHandler
import go.WebDownloadListener
import app.dialog2.BaseBindingFragment
import jsinterface.JsInterface
import jsinterface.MobileInterface
import jsinterface.NativeSupportInterface
import jsinterface.ShowHtmlInterface
import app.webview.BridgeChromeClient
import app.webview.BridgeWebViewClient
import webconfig.UserAgentProvider
import webconfig.ViewBindings
import gp.WebViewHost
import yo.JsInvoker
import websupport.WebViewSetup

class WebPageFragment : BaseBindingFragment<FragmentWebPageBinding, WebPageFragmentViewModel>(),
    WebViewHost {
    private var chromeClient: BridgeChromeClient? = null
    private var webViewClient: BridgeWebViewClient? = null

    /**
     * True from onPageFinished until onPageDetached; decides whether visibility messages go out at
     * once or are queued.
     */
    private var pageReady = false
    val jsManager = JsManager()

    override fun onDestroyView() {
        // The router handler is unregistered before the WebView is blanked, its history cleared
        // and destroyed, all before the superclass tears down the view.
        routerHandler?.let { binding.lkwebview.removeHandlerFromAll(it) }
        with(binding.lkwebview) {
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            JSHookAop.loadDataWithBaseURL(this, null, "", "text/html", "utf-8", null)
            clearHistory()
            destroy()
        }
        super.onDestroyView()
        jsManager.clear()
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    var downloadCallback: ((
        String?,
        String?,
        String?,
        String?,
        Long
    ) -> Unit)? = null

    /**
     * Created once in initView and kept when the view is recreated, so the same instance is
     * registered again and removed in onDestroyView.
     */
    private var routerHandler: RouterExecHandler? = null

    /**
     * Returns false without loading when the activity is gone or finishing, or the url is empty.
     */
    fun openUrl(url: String): Boolean {
        if (this.activity == null) return false
        if (requireActivity().isFinishing) {
            return false
        }
        if (url.isEmpty()) return false
        var targetUrl = url
        if (!targetUrl.contains("?")) {
            targetUrl += "?"
        }
        if (targetUrl.contains("=")) {
            targetUrl += "&"
        }
        targetUrl += "language=en-US&tenant=LKSG"
        binding.lkwebview.apply {
            loadUrl(targetUrl)
            // Hands the same URL to the SensorsData JSHookAop hook as well.
            JSHookAop.loadUrl(this, targetUrl)
        }
        return true
    }

    fun consumeBack(): Boolean {
        return true
    }

    /**
     * Visibility notifications waiting for a page finish, run in insertion order by
     * onPageFinished.
     */
    private val pendingTasks = ArrayList<Runnable>()

    /**
     * Runs before any load: sets the user agent, viewport, storage, zoom, file and content access,
     * database path and mixed-content mode, then installs the clients, JavaScript interfaces and
     * bridge handlers.
     */
    override fun initView(savedInstanceState: Bundle?) {
        WebViewSetup.setup()
        binding.lkwebview.setBackgroundColor(0)
        val webSetting: WebSettings = binding.lkwebview.settings
        // buildUserAgent receives the WebView's current user agent string as its base.
        webSetting.userAgentString = UserAgentProvider.get().buildUserAgent(
            binding.lkwebview.context,
            binding.lkwebview.settings.userAgentString
        )
        binding.lkwebview.isDrawingCacheEnabled = true
        webSetting
            .setJavaScriptCanOpenWindowsAutomatically(true)
        webSetting.setSavePassword(false)
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        webSetting.domStorageEnabled = true
        webSetting.setSupportZoom(true)
        val mDensity = resources.displayMetrics.densityDpi
        var density = WebSettings.ZoomDensity.MEDIUM
        // 240, 160 and 120 are the high, medium and low densityDpi buckets; any other density
        // keeps MEDIUM.
        when (mDensity) {
            240 -> density = WebSettings.ZoomDensity.FAR
            160 -> density = WebSettings.ZoomDensity.MEDIUM
            120 -> density = WebSettings.ZoomDensity.CLOSE
        }
        binding.lkwebview.getSettings().setDefaultZoom(density)
        webSetting.javaScriptEnabled = true

        webSetting.cacheMode = WebSettings.LOAD_DEFAULT
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSetting.setBuiltInZoomControls(true)
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSetting.allowFileAccess = true
        webSetting.setGeolocationEnabled(true)
        webSetting.displayZoomControls = false
        webSetting.pluginState = WebSettings.PluginState.ON
        webSetting.allowContentAccess = true
        webSetting.databaseEnabled = true
        ViewBindings.getInstance()
        // The database lives in the app's private "db" directory.
        webSetting.databasePath = binding.lkwebview.context
            .applicationContext.getDir("db", Context.MODE_PRIVATE).path
        webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Both clients receive this fragment, the WebViewHost whose callbacks follow below.
        webViewClient = BridgeWebViewClient(binding.lkwebview, this)
        chromeClient = BridgeChromeClient(this)
        webViewClient?.let {
            binding.lkwebview.webViewClient = it
        }
        binding.lkwebview.webChromeClient = chromeClient
        // Each name passed to addJavascriptInterface becomes the global object page scripts use to
        // reach that interface.
        binding.lkwebview.addJavascriptInterface(
            JsInterface(),
            "jsinterface"
        )
        binding.lkwebview.addJavascriptInterface(
            MobileInterface(),
            "mobileInterface"
        )
        binding.lkwebview.addJavascriptInterface(
            ShowHtmlInterface(),
            "showhtml"
        )
        binding.lkwebview.addJavascriptInterface(
            NativeSupportInterface(binding.lkwebview.context),
            "nativeSupportApp"
        )
        // Bridge handlers are keyed by the message name the page sends; "router.exec" uses the
        // retained routerHandler.
        binding.lkwebview.addHandler(
            "router",
            DispatchEventHandler(this)
        )
        binding.lkwebview.addHandler(
            "windowClose",
            DismissEventHandler(this)
        )
        binding.lkwebview.setDownloadListener(WebDownloadListener(this))
        if (routerHandler == null) {
            routerHandler = RouterExecHandler()
        }
        binding.lkwebview.addHandler("router.exec", routerHandler)
        binding.lkwebview.addHandler(
            "webscreen.setIsFullScreen",
            FullScreenHandler(this)
        )
        binding.lkwebview.addHandler(
            "page.goBack",
            CloseHandler(this)
        )
    }

    /**
     * WebPageActivity sets this to finish itself.
     */
    var closeAction: (() -> Unit)? = null
    var pageListener: PageEventListener? = null

    override fun onPageStarted() {

    }

    /**
     * Every reported error, whatever its code or URL, goes to the listener's onError.
     */
    override fun onReceivedError(errorCode: Int, description: String?, failingUrl: String?) {
        pageListener?.onError()
    }

    /**
     * The listener is told before the page is marked ready; queued tasks then run in the order
     * onStart and onStop added them.
     */
    override fun onPageFinished() {
        pageListener?.onPageFinished(binding.lkwebview)
        pageReady = true
        if (pendingTasks.size > 0) {
            for (task in pendingTasks) {
                task.run()
            }
        }
    }

    fun onUrlLoading(url: String?, isMainFrame: Boolean) {

    }

    /**
     * After this, onStart and onStop queue their messages again until the next page finish.
     */
    fun onPageDetached() {
        pageReady = false
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is also passed to the chrome client's file chooser handling.
        chromeClient?.onFileChooserResult(
            requestCode,
            resultCode,
            data
        )
    }

    override fun onKeyUp(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        return true
    }

    /**
     * Example: if the fragment starts before the page loads, "page.show" is queued and sent when
     * onPageFinished runs; after load it is sent at once.
     */
    override fun onStart() {
        super.onStart()
        if (pageReady) {
            notifyPageShow()
        } else {
            pendingTasks.add(Runnable {
                notifyPageShow()
            })
        }
    }

    override fun onStop() {
        super.onStop()
        if (pageReady) {
            notifyPageHide()
        } else {
            pendingTasks.add(Runnable {
                notifyPageHide()
            })
        }
    }

    /**
     * Sends a message named "page.show" to the page's JavaScript through JsInvoker; notifyPageHide
     * does the same with "page.hide".
     */
    fun notifyPageShow() {
        JsInvoker.invoke(
            binding.lkwebview, OnJsInvokeBuilder(
                Message().also { it.message = "page.show" }
            ).build()
        )
    }

    fun notifyPageHide() {
        JsInvoker.invoke(
            binding.lkwebview, OnJsInvokeBuilder(
                Message().also { it.message = "page.hide" }
            ).build()
        )
    }

    interface PageEventListener {
        fun onPageFinished(view: WebView)
        fun onError()
    }
}
