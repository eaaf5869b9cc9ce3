package com.talrivex.client.intl.router

import android.os.Bundle
import android.os.Looper
import app.bridge.callback.RouteCallback
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import miniapp.AccountRequest
import org.dravitix.modules.RouterModule
import org.dravitix.modules.state.DataStoreModule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule

/**
 * J49: /react/page opens the mini-app in the engine host, and the engine's modules answer as the
 * mini-app's script calls them: a route through the app's router, a page result back to its opener,
 * the state store.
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

    @Test
    fun reactPageOpensTheEngineHostAndItsModulesAnswer() {
        var result: Map<String, Any?>? = null
        val opener = object : RouteCallback {
            override fun resolve(dataMap: Map<String, Any?>) { result = dataMap }
            override fun reject(code: String, message: String?) {}
        }
        AccountRequest.openReactPage("account", "settings", Bundle().apply { putString("rawParams", "{}") }, opener, app)
        val host = shadowOf(app).nextStartedActivity
        assertEquals("org.dravitix.EngineActivity", host.component?.className)
        assertEquals("account", host.getStringExtra("appKey"))
        assertEquals("settings", host.getStringExtra("view"))
        assertEquals("{}", host.getBundleExtra("params")?.getString("rawParams"))

        val router = RouterModule(engine)
        val login = call(mapOf("path" to "/mediator/loginInfo"), router::route) as JavaOnlyMap
        assertEquals(false, login.getBoolean("isLogin"))

        call(mapOf("viewId" to host.getStringExtra("appPageBoxId"), "data" to """{"logout":true}""", "resolve" to true),
            router::exitAppWithResult)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mapOf("logout" to true), result)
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
