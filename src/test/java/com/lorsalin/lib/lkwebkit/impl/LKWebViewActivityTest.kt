package com.lorsalin.lib.lkwebkit.impl

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.lorsalin.lib.lkwebkit.webview.original.LKWebView
import com.talrivex.client.i.R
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
import titlebar.NaviTitleBar
import web.bridge.JsBridge

/**
 * A web page through the web kit's page (/web/kit, LKWebViewActivity with webview.WebPage): it loads the
 * backend's page with the app version appended; the page's bridge calls set the title bar and take
 * the back key; its router event opens the route; page.goBack closes it.
 */
@RunWith(RobolectricTestRunner::class)
class LKWebViewActivityTest {
    @get:Rule
    val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(url: String): LKWebViewActivity {
        ARouter.getInstance().build("/web/kit").withString("url", url).navigation()
        return Robolectric.buildActivity(LKWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun post(page: LKWebViewActivity, json: String) {
        // the page's bridge object over the web view's dispatcher, as the bridge script posts to it
        val webView = page.window.decorView.findViewById<LKWebView>(R.id.webView)
        JsBridge(webView, webView.dispatcher).postMessage(json)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun thePageLoadsAndItsTitleCallSetsTheTitleBar() {
        val url = backend.server.baseUrl() + "app/privacy"
        val page = open(url)
        val loaded = shadowOf(page.window.decorView.findViewById<LKWebView>(R.id.webView)).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith("$url?appver="))

        post(page, """{"message":"page.setNaviTitle","data":{"text":"Privacy","type":"normal"}}""")
        val bar = page.window.decorView.findViewById<NaviTitleBar>(R.id.view_talrivexTitleBar)
        assertEquals("Privacy", bar.titleTextView.text.toString())

        post(page, """{"message":"page.goBack","data":{}}""")
        assertTrue(page.isFinishing)
    }

    @Test
    fun routerEventOfThePageOpensItsRoute() {
        val page = open(backend.server.baseUrl() + "app/userAgreement")
        val terms = backend.server.baseUrl() + "app/privacy"
        post(page, """{"message":"router","data":{"path":"/web/browser","data":{"url":"$terms"}}}""")
        var started: Intent? = null
        backend.waitFor {
            started = started ?: shadowOf(app).nextStartedActivity
            started != null
        }
        assertEquals(Intent.ACTION_VIEW, started?.action)
        assertEquals(terms, started?.dataString)
    }

    @Test
    fun backKeyGoesToThePageOnceItAsksForIt() {
        val page = open(backend.server.baseUrl() + "app/userAgreement")
        post(page, """{"message":"handleBackButton","data":{}}""")
        page.onBackPressed()
        assertFalse(page.isFinishing)
        val js = shadowOf(page.window.decorView.findViewById<LKWebView>(R.id.webView)).lastEvaluatedJavascript
        assertTrue(js, js.contains("\"onClickBackButton\""))
    }

    @Test
    fun anIconOnlyLeftButtonShowsItsIconAndAnswersThePage() {
        val page = open(backend.server.baseUrl() + "app/privacy")
        post(page, """{"message":"page.setNaviLeft","data":{"text":"Close"}}""")
        post(page, """{"message":"page.setNaviLeft","callbackId":"left1","data":{"icon":"${backend.server.baseUrl()}app/back.png"}}""")
        val bar = page.window.decorView.findViewById<NaviTitleBar>(R.id.view_talrivexTitleBar)
        assertEquals(View.GONE, bar.leftTextView.visibility)
        assertEquals(View.VISIBLE, bar.leftImageView.visibility)
        val js = shadowOf(page.window.decorView.findViewById<LKWebView>(R.id.webView)).lastEvaluatedJavascript
        assertTrue(js, js.contains("__sendCallback") && js.contains("\"left1\""))
    }

    @Test
    fun anIconOnlyRightButtonShowsItsIconAndAnswersThePage() {
        val page = open(backend.server.baseUrl() + "app/privacy")
        post(page, """{"message":"page.setNaviRight","data":{"text":"Share"}}""")
        post(page, """{"message":"page.setNaviRight","callbackId":"right1","data":{"icon":"${backend.server.baseUrl()}app/share.png"}}""")
        val bar = page.window.decorView.findViewById<NaviTitleBar>(R.id.view_talrivexTitleBar)
        assertEquals(View.GONE, bar.rightTextView.visibility)
        assertEquals(View.VISIBLE, bar.rightImageView.visibility)
        val js = shadowOf(page.window.decorView.findViewById<LKWebView>(R.id.webView)).lastEvaluatedJavascript
        assertTrue(js, js.contains("__sendCallback") && js.contains("\"right1\""))
    }
}
