package com.talrivex.client.lkb.bridge.push

import android.os.Bundle
import app.bundle.EngineConfig
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.talrivex.client.intl.push.PushClient
import host.FragmentHost
import miniapp.AccountRequest
import org.dravitix.EngineActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import router.RouterHolder
import standin.backend.BackendRule
import java.io.File

/**
 * The engine's _PushModule: a push handed to the mini-apps through the router reaches the
 * page as its didReceivePushData event, and the page's getPushClientId answers with the push
 * client's id.
 */
@RunWith(RobolectricTestRunner::class)
class PushModuleTest {
    @get:Rule
    val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun releaseEngines() {
        FragmentHost.getInstance().engines.onEach { it.release() }.clear()
    }

    /** opens the account mini-app in the engine host as the app does (start-up set the engine up) */
    private fun openPage(): ReactContext {
        val runtime = File(EngineConfig.rootDir, "account/runtime").apply { mkdirs() }
        File(runtime, "meta.json").writeText("""{"version":"1.2.0","dependency":["1.0.0"]}""")
        File(runtime, "index.android.bundle").writeText("// the account mini-app")
        AccountRequest.openReactPage("account", "settings", Bundle(), null, app)
        val intent = shadowOf(app).nextStartedActivity
        Robolectric.buildActivity(EngineActivity::class.java, intent).setup()
        val pageBoxId = intent.getStringExtra("appPageBoxId")!!
        backend.waitFor { FragmentHost.getInstance().engines.any { it.getViews()[pageBoxId] != null } }
        val page = FragmentHost.getInstance().engines.single { it.getViews()[pageBoxId] != null }.getViews()[pageBoxId]
        return (page as ReactRootView).reactInstanceManager.reactContext!!
    }

    @Test
    fun pushReachesThePageAndThePageGetsThePushClientId() {
        val context = openPage()

        RouterHolder.navigate("/mediator/pushEvent", mapOf("provider" to "fcm", "data" to """{"routeUrl":"/voucher/index"}"""))
        val (name, data) = context.catalystInstance.jsCalls.last().arguments
        assertEquals("didReceivePushData", name)
        val event = (data as WritableMap).toHashMap()
        assertEquals("fcm", event["provider"])
        assertEquals(mapOf("routeUrl" to "/voucher/index"), (event["data"] as WritableMap).toHashMap())
        // a push that names no provider is dropped
        RouterHolder.navigate("/mediator/pushEvent", mapOf("provider" to "", "data" to "{}"))
        assertEquals(data, context.catalystInstance.jsCalls.last().arguments[1])

        var answer: Any? = null
        (context.catalystInstance.getNativeModule("_PushModule") as PushModule).getPushClientId(JavaOnlyMap(), object : Promise {
            override fun resolve(value: Any?) { answer = value }
            override fun reject(code: String?, message: String?) { answer = message }
        })
        val id = (answer as WritableMap).toHashMap()["clientId"] as String
        assertTrue(id.isNotEmpty())
        assertEquals(PushClient.INSTANCE.deviceId, id)
    }
}
