package com.talrivex.client.intl.mediator

import app.bundle.EngineConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import router.RouterHolder

/** A mini-app's router.exec turns develop mode of an app on and off, which the engine asks before it loads the app. */
@RunWith(RobolectricTestRunner::class)
class LKBDevServiceTest {
    @Test
    fun devModeMakesTheAppADevelopApp() {
        RouterHolder.navigate("/mediator/lkbDev", mapOf("appName" to "coupon", "devMode" to true))
        assertTrue(EngineConfig.developerSetting!!.isDevelopApp("coupon"))

        RouterHolder.navigate("/mediator/lkbDev", mapOf("appName" to "coupon", "devMode" to false))
        assertFalse(EngineConfig.developerSetting!!.isDevelopApp("coupon"))
    }
}
