package webview

import android.app.Application
import android.content.Context
import android.os.Looper
import app.base.ContextParams
import app.bridge.callback.Navigator
import app.bridge.callback.RouteCallback
import com.talrivex.lib.jsbridge.LKJsBridgeWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.RouterHolder
import web.bridge.JsBridge

/** A page's router.exec goes through the bridge to the app's router, and its answer comes back to the page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouterExecHandlerTest {
    private val routed = ArrayList<Pair<String, Map<String, Any?>?>>()
    private lateinit var webView: LKJsBridgeWebView
    private lateinit var bridge: JsBridge

    @Before
    fun setUp() {
        RouterHolder.navigator = object : Navigator {
            override fun getName() = "router"
            override fun isEnabled() = true
            override fun register(params: ContextParams) {}
            override fun execute(url: String, param: Map<String, Any?>?, callback: RouteCallback?, context: Context?) {
                routed.add(url to param)
                if (url == "/missing") callback?.reject("NOT_FOUND", "no page") else callback?.resolve(mapOf("opened" to url))
            }
        }
        webView = LKJsBridgeWebView(RuntimeEnvironment.getApplication(), null)
        webView.addHandler("router.exec", RouterExecHandler())
        bridge = shadowOf(webView).getJavascriptInterface("luckinwebkitready") as JsBridge
    }

    @After
    fun tearDown() {
        RouterHolder.navigator = null
    }

    private fun post(json: String): String? {
        bridge.postMessage(json)
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(webView).lastEvaluatedJavascript
    }

    @Test
    fun routerExecOpensPathAndAnswersPage() {
        val js = post("""{"message":"router.exec","callbackId":"cb1","data":{"path":"home","data":{"tab":2}}}""")
        assertEquals("/home", routed.single().first)
        assertEquals(2, routed.single().second!!["tab"])
        assertTrue(js, js!!.contains("window.luckinwebkit.__sendCallback(\"cb1\",{\"opened\":\"/home\"},null)"))
    }

    @Test
    fun errorsGoBackToPage() {
        // no path and no url: a parameter error, the router is not called
        val noRoute = post("""{"message":"router.exec","callbackId":"cb2","data":{"x":1}}""")!!
        assertTrue(noRoute, noRoute.contains("\"cb2\",null,{\"code\":\"PARAMETER_ERROR\""))
        // the router's rejection reaches the page
        val rejected = post("""{"message":"router.exec","callbackId":"cb3","data":{"path":"/missing"}}""")!!
        assertTrue(rejected, rejected.contains("\"cb3\",null,{\"code\":\"NOT_FOUND\""))
        assertEquals(listOf("/missing"), routed.map { it.first })
    }
}
