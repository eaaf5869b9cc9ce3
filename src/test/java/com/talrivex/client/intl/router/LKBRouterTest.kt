package com.talrivex.client.intl.router

import android.os.Bundle
import android.os.Looper
import app.bridge.callback.RouteCallback
import app.bundle.EngineConfig
import app.bundle.ModuleProvider
import app.router2.RouterPackage
import bridge.BridgePackage
import com.facebook.react.ReactRootView
import host.FragmentHost
import miniapp.MiniAppEngine
import org.dravitix.EngineActivity
import java.io.File
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import miniapp.AccountRequest
import org.dravitix.modules.RouterModule
import org.dravitix.modules.state.DataStoreModule
import org.junit.After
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

/**
 * /react/page opens the mini-app in the engine host, which runs the installed bundle of the
 * app in an engine (the stand-in: it loads the script and runs none), and the engine's modules
 * answer as the mini-app's script calls them: a route through the app's router, a page result back
 * to its opener, the state store.
 */
@RunWith(RobolectricTestRunner::class)
class LKBRouterTest {
    @get:Rule
    val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val engine by lazy { ReactApplicationContext(app) }

    private class Answer : Promise {
        var value: Any? = null
        override fun resolve(value: Any?) { this.value = value }
        override fun reject(code: String, message: String?) { value = "$code $message" }
    }

    private fun call(args: Map<String, Any?>, method: (JavaOnlyMap, Promise) -> Unit): Any? {
        val answer = Answer()
        method(JavaOnlyMap.from(args), answer)
        backend.waitFor { answer.value != null }
        return answer.value
    }

    /** what LKBStartup sets up (it is out of the build): the engine, the host's version, its packages */
    private fun startEngine(): File {
        val root = File(app.cacheDir, "apps")
        MiniAppEngine(app, root)
        EngineConfig.appVersion = "1.0.85"
        EngineConfig.hostBuildNo = "0"
        EngineConfig.moduleProvider = object : ModuleProvider {
            override fun nativeModules() = listOf(RouterPackage(), BridgePackage())
        }
        return root
    }

    /** opens the mini-app as the account tab does, and runs its host page until its view is rendered */
    private fun openPage(opener: RouteCallback?): Pair<EngineActivity, ReactRootView> {
        val runtime = File(startEngine(), "account/runtime").apply { mkdirs() }
        File(runtime, "meta.json").writeText("""{"version":"1.2.0","dependency":["1.0.0"]}""")
        File(runtime, "index.android.bundle").writeText("// the account mini-app")
        AccountRequest.openReactPage("account", "settings", Bundle().apply { putString("rawParams", "{}") }, opener, app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("org.dravitix.EngineActivity", intent.component?.className)
        val activity = Robolectric.buildActivity(EngineActivity::class.java, intent).setup().get()
        val pageBoxId = intent.getStringExtra("appPageBoxId")!!
        backend.waitFor { FragmentHost.getInstance().engines.any { it.getViews()[pageBoxId] != null } }
        val engine = FragmentHost.getInstance().engines.single { it.getViews()[pageBoxId] != null }
        return activity to engine.getViews()[pageBoxId] as ReactRootView
    }

    @After
    fun releaseEngines() {
        FragmentHost.getInstance().engines.onEach { it.release() }.clear()
    }

    @Test
    fun reactPageRunsInTheEngineHostAndItsResultReachesTheOpener() {
        var result: Map<String, Any?>? = null
        val opener = object : RouteCallback {
            override fun resolve(dataMap: Map<String, Any?>) { result = dataMap }
            override fun reject(code: String, message: String?) {}
        }
        val (activity, page) = openPage(opener)
        val props = page.appProperties!!
        assertEquals("settings", props.getString("view"))
        assertEquals("{}", props.getBundle("params")?.getString("rawParams"))
        val context = page.reactInstanceManager.reactContext!!
        assertTrue(context.catalystInstance.sourceURL.endsWith("account/runtime/index.android.bundle"))

        val router = context.catalystInstance.getNativeModule("_RouterModule") as RouterModule
        val login = call(mapOf("path" to "/mediator/loginInfo"), router::route) as JavaOnlyMap
        assertEquals(false, login.getBoolean("isLogin"))

        call(mapOf("viewId" to props.getString("viewId"), "data" to """{"logout":true}""", "resolve" to true),
            router::exitAppWithResult)
        assertEquals(mapOf("logout" to true), result)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backOnThePageClosesItsHostWithoutAnAnswer() {
        var answered = false
        val opener = object : RouteCallback {
            override fun resolve(dataMap: Map<String, Any?>) { answered = true }
            override fun reject(code: String, message: String?) { answered = true }
        }
        val (activity, _) = openPage(opener)
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertFalse(answered)
    }

    @Test
    fun stateStoreKeepsTypedValuesByKey() {
        val store = DataStoreModule(engine)
        call(mapOf("key" to "cart", "data" to """{"count":2,"price":1.5,"ids":[3,4],"names":["a"],"none":[],"ok":true}"""),
            store::setState)
        val state = (call(mapOf("key" to "cart"), store::getState) as JavaOnlyMap).toHashMap()
        assertEquals(mapOf("count" to 2, "price" to 1.5, "ids" to listOf(3.0, 4.0), "names" to listOf("a"),
            "none" to emptyList<String>(), "ok" to "true"), state)

        call(emptyMap()) { _, promise -> store.clearState(promise) }
        assertEquals(emptyMap<String, Any>(), (call(mapOf("key" to "cart"), store::getState) as JavaOnlyMap).toHashMap())
    }
}
