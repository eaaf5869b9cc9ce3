package com.talrivex.client.bridge.network

import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.talrivex.client.intl.startup.LKBStartup
import com.talrivex.client.platform.networking.Networking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendRule

/** A mini-app's request goes through the engine's _NetworkingModule, signed by the app, to the backend. */
@RunWith(RobolectricTestRunner::class)
class NetworkingModuleTest {
    @get:Rule
    val backend = BackendRule()

    private val module get() = LKBStartup.LkbModuleProvider().nativeModules()
        .flatMap { it.createNativeModules(ReactApplicationContext(RuntimeEnvironment.getApplication())) }
        .first { it.name == "_NetworkingModule" } as NetworkingModule

    @Test
    fun miniAppRequestIsAnsweredByBackend() {
        var answer: WritableMap? = null
        var error: String? = null
        val request = JavaOnlyMap.from(mapOf(
            "request_id" to 7,
            "url" to "/resource/isalesmarketingcapi/configValue/configValue",
            "method" to "POST",
            "data" to """{"keys":["isalesmarketcapi.app.order.cancelMinutes"]}""",
            "headers" to JavaOnlyArray.of(JavaOnlyArray.of("X-Mini-App", "coupons"))))
        module.request(request, object : Promise {
            override fun resolve(value: Any?) { answer = value as WritableMap }
            override fun reject(code: String?, message: String?) { error = message }
        })
        backend.waitFor { answer != null || error != null }

        assertEquals(null, error)
        val envelope = answer!!.toHashMap()
        assertEquals(1, envelope["code"])
        assertEquals(mapOf("isalesmarketcapi.app.order.cancelMinutes" to "5"), envelope["content"])
    }

    /** a GET's data goes URL-encoded in q, so the backend reads the same q the app signed */
    @Test
    fun miniAppGetIsAnsweredByBackend() {
        var answer: WritableMap? = null
        var error: String? = null
        val request = JavaOnlyMap.from(mapOf("url" to "/resource/display/position", "method" to "GET",
            "data" to """{"positionId":"1","keyword":"tea & cake #1"}"""))
        module.request(request, object : Promise {
            override fun resolve(value: Any?) { answer = value as WritableMap }
            override fun reject(code: String?, message: String?) { error = message }
        })
        backend.waitFor { answer != null || error != null }

        assertEquals(null, error)
        assertEquals(1, answer!!.toHashMap()["code"])
    }

    /** a header that is not a name/value pair rejects the request, and nothing is sent */
    @Test
    fun badHeadersRejectWithoutSending() {
        var error: String? = null
        val request = JavaOnlyMap.from(mapOf(
            "url" to "/resource/isalesmarketingcapi/configValue/configValue",
            "headers" to JavaOnlyArray.of(JavaOnlyArray.of("X-Mini-App"))))
        module.request(request, object : Promise {
            override fun resolve(value: Any?) {}
            override fun reject(code: String?, message: String?) { error = message }
        })

        assertEquals("Unrecognized headers format", error)
        assertEquals(0, Networking.instance!!.config.client!!.dispatcher.runningCallsCount())
    }
}
