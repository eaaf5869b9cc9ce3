package org.dravitix

import android.content.Intent
import app.bundle.EngineConfig
import app.bundle.ModuleProvider
import app.router2.RouterPackage
import bundle.BundleDeveloperSetting
import host.FragmentHost
import miniapp.MiniAppEngine
import org.dravitix.impl.DefaultEngine
import org.dravitix.impl.dev.DefaultDevEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File

/** The dev engine switch: a develop app runs in a developer engine, from the packager, with no bundle installed. */
@RunWith(RobolectricTestRunner::class)
class EngineViewTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun releaseEngines() {
        FragmentHost.getInstance().engines.onEach { it.release() }.clear()
        EngineConfig.developerSetting = null
    }

    private fun open(appKey: String): Engine {
        Robolectric.buildActivity(EngineActivity::class.java,
            Intent(app, EngineActivity::class.java).putExtra("appKey", appKey)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return FragmentHost.getInstance().engines.last()
    }

    @Test
    fun developAppRunsInADeveloperEngineWithoutBundle() {
        MiniAppEngine(app, File(app.cacheDir, "apps"))
        EngineConfig.appVersion = "1.0.85"
        EngineConfig.moduleProvider = object : ModuleProvider {
            override fun nativeModules() = listOf(RouterPackage())
        }
        EngineConfig.developerSetting = object : BundleDeveloperSetting {
            override fun isDevelopApp(appName: String) = appName == "voucher"
            override fun removeDevelopApp(appName: String) {}
        }

        val dev = open("voucher") as DefaultDevEngine
        assertEquals("packages/voucher/index", dev.reactManager!!.jsMainModulePath)
        assertEquals(1, dev.getViews().size)
        assertEquals(Engine.State.USED, dev.getState())

        val other = open("coupon")
        assertEquals(DefaultEngine::class.java, other.javaClass)
        assertTrue(other.getViews().isEmpty())
    }
}
