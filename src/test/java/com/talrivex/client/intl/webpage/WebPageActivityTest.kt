package com.talrivex.client.intl.webpage

import android.content.Intent
import android.net.Uri
import com.talrivex.client.router.SchemeFilterActivity
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.widget.TextView
import app.observers.PrivacyPolicySpan
import app.text.TextConstants
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.i.R
import com.talrivex.client.intl.webpage.fragment.WebPageFragment
import com.talrivex.client.intl.common.webdialog.WebDialogService
import com.alibaba.android.arouter.launcher.ARouter
import androidx.appcompat.app.AppCompatActivity
import go.WebDialogFragment
import org.junit.Assert.assertNull
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule
import web.bridge.JsBridge

/**
 * The privacy link opens /web/page on the backend's privacy page, with the app's language and
 * tenant appended and the link's title in the title bar; the page's windowClose closes it. The web
 * dialog (WebDialogService) and the page's router.exec, opened by a deep link, go through the same bridge.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageActivityTest {
    @get:Rule
    val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun privacyLinkOpensThePageAndWindowCloseClosesIt() {
        TextConstants.second = null
        PrivacyPolicySpan().onClick(View(app))
        val page = Robolectric.buildActivity(WebPageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        val title = page.titleBar!!.findViewById<TextView>(R.id.tvTitleBarText).text.toString()
        assertEquals(LKI18nKit.getString("login_privacy_title", "----"), title)
        val fragment = page.supportFragmentManager.findFragmentById(R.id.fragment_webview) as WebPageFragment
        val webView = fragment.binding.lkwebview
        assertEquals(backend.server.baseUrl() + "app/privacy?language=en-US&tenant=LKSG", shadowOf(webView).lastLoadedUrl)

        // the page's Close link, as the bridge script posts it
        assertFalse(page.isFinishing)
        val bridge = shadowOf(webView).getJavascriptInterface("luckinwebkitready") as JsBridge
        bridge.postMessage("""{"message":"windowClose","data":{}}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
    }

    @Test
    fun webDialogShowsThePageAndPageGoBackRemovesIt() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val service = ARouter.getInstance().navigation(WebDialogService::class.java)
        service.showWebDialog(host.supportFragmentManager, backend.server.baseUrl() + "app/userAgreement?from=menu")
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = host.supportFragmentManager.findFragmentByTag("webFragDialog") as WebDialogFragment
        val fragment = dialog.childFragmentManager.findFragmentById(R.id.webview_dialog) as WebPageFragment
        val webView = fragment.binding.lkwebview
        assertEquals(backend.server.baseUrl() + "app/userAgreement?from=menu&language=en-US&tenant=LKSG",
            shadowOf(webView).lastLoadedUrl)

        (shadowOf(webView).getJavascriptInterface("luckinwebkitready") as JsBridge)
            .postMessage("""{"message":"page.goBack","data":{}}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(host.supportFragmentManager.findFragmentByTag("webFragDialog"))
    }

    @Test
    fun routerExecOfThePageOpensTheSystemBrowser() {
        // a deep link (or a push) to the page: its host is on the backend's whitelist
        Robolectric.buildActivity(SchemeFilterActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("iexampleapp://apphost/web/page?{\"url\":\"${backend.server.baseUrl()}app/userAgreement\"}"))).create()
        val link = shadowOf(app).nextStartedActivity
        assertEquals(backend.server.baseUrl() + "app/userAgreement", link.getStringExtra("url"))
        val page = Robolectric.buildActivity(WebPageActivity::class.java, link).setup().get()
        val fragment = page.supportFragmentManager.findFragmentById(R.id.fragment_webview) as WebPageFragment

        val terms = backend.server.baseUrl() + "app/privacy"
        (shadowOf(fragment.binding.lkwebview).getJavascriptInterface("luckinwebkitready") as JsBridge)
            .postMessage("""{"message":"router.exec","data":{"path":"web/browser","data":{"url":"$terms"}}}""")
        var started: Intent? = null
        backend.waitFor {
            started = started ?: shadowOf(app).nextStartedActivity
            started != null
        }
        assertEquals(Intent.ACTION_VIEW, started?.action)
        assertEquals(terms, started?.dataString)
    }

    private fun privacyPage(): WebPageFragment {
        TextConstants.second = null
        PrivacyPolicySpan().onClick(View(app))
        val page = Robolectric.buildActivity(WebPageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        return page.supportFragmentManager.findFragmentById(R.id.fragment_webview) as WebPageFragment
    }

    @Test
    fun thePageAskingForTheLocationIsNotGrantedItSilently() {
        val webView = privacyPage().binding.lkwebview
        var allowed: Boolean? = null
        shadowOf(webView).webChromeClient.onGeolocationPermissionsShowPrompt(backend.server.baseUrl(),
            GeolocationPermissions.Callback { _, allow, _ -> allowed = allow })
        assertEquals(false, allowed)
    }

    @Test
    fun thePagesAlertAndConfirmAreAnsweredSoItGoesOn() {
        val webView = privacyPage().binding.lkwebview
        val client = shadowOf(webView).webChromeClient
        var alerted = false
        client.onJsAlert(webView, backend.server.baseUrl(), "Saved", JsResult(JsResult.ResultReceiver { alerted = true }))
        val confirm = JsResult(JsResult.ResultReceiver { })
        client.onJsConfirm(webView, backend.server.baseUrl(), "Leave this page?", confirm)
        assertTrue(alerted)
        assertTrue(shadowOf(confirm).wasCancelled())
    }
}
