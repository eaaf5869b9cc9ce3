package com.talrivex.client.intl.mediator

import androidx.appcompat.app.AppCompatActivity
import app.bridge.callback.RouteCallback
import app.prefs.PrefsHolder
import com.talrivex.client.intl.common.config.AppConfigHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import router.RouterHolder
import standin.backend.BackendRule

/**
 * The router's risk verification (/mediator/riskVerification, as a mini-app's router.exec calls it):
 * an app whose stored slider type names no slider goes straight to the backend's check, which wants
 * the slider its config names, so the caller is told the check failed.
 */
@RunWith(RobolectricTestRunner::class)
class RouterStartRiskVerificationTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aCheckWithoutTheConfiguredSliderFails() {
        PrefsHolder.store!!.put(AppConfigHolder.slider2Config.key, "3")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var answer: Map<String, Any?>? = null
        RouterHolder.navigator!!.execute("/mediator/riskVerification", mapOf("eventType" to 5), object : RouteCallback {
            override fun resolve(response: Map<String, Any?>) { answer = response }
            override fun reject(domain: String, message: String?) { answer = mapOf("rejected" to domain) }
        }, host)
        backend.waitFor { answer != null }

        assertEquals(mapOf("isSuccess" to false), answer)
        assertTrue(backend.server.logLines().last { it.startsWith("risk check") }.endsWith("(event 5): failed"))
    }
}
