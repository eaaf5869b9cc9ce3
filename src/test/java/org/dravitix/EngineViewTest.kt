package org.dravitix

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.bundle.EngineConfig
import app.bundle.ModuleProvider
import app.router2.RouterPackage
import bundle.BundleDeveloperSetting
import com.talrivex.client.i.R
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import reactmanager.ReactEngineManager
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File

/**
 * The dev engine switch: a develop app runs in a developer engine, from the packager, with no bundle installed;
 * Any other app's bundle is installed from the apk's assets and its engine shows the page.
 */
@RunWith(RobolectricTestRunner::class)
class EngineViewTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun releaseEngines() {
        FragmentHost.getInstance().engines.onEach { it.release() }.clear()
        EngineConfig.developerSetting = null
    }

    private fun open(appKey: String, view: String = ""): Engine {
        Robolectric.buildActivity(EngineActivity::class.java,
            Intent(app, EngineActivity::class.java).putExtra("appKey", appKey).putExtra("view", view)).setup()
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

        val other = open("menu")
        assertEquals(DefaultEngine::class.java, other.javaClass)
        assertTrue(other.getViews().isEmpty())
    }

    @Test
    fun anAppsBundleIsInstalledFromTheApksAssetsAndItsEngineShowsThePage() {
        val engine = open("coupon", "LKIMyCouponPage")
        val end = System.currentTimeMillis() + 10_000
        while (engine.getState() != Engine.State.USED && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val bundle = File(EngineConfig.rootDir, "coupon/runtime/index.android.bundle")
        assertTrue(bundle.isFile)
        val page = engine.getViews().values.single() as ViewGroup
        assertTrue(page.isShown)
        assertEquals("coupon · LKIMyCouponPage · ${bundle.path}", (page.getChildAt(0) as TextView).text.toString())
    }

    /** a page whose fragment goes to the back stack lets its engine go with its view, and loads again on return */
    @Test
    fun aPageOnTheBackStackLetsItsEngineGoWithItsViewAndLoadsAgainOnReturn() {
        MiniAppEngine(app, File(app.cacheDir, "apps"))
        EngineConfig.moduleProvider = object : ModuleProvider {
            override fun nativeModules() = listOf(RouterPackage())
        }
        EngineConfig.developerSetting = object : BundleDeveloperSetting {
            override fun isDevelopApp(appName: String) = true
            override fun removeDevelopApp(appName: String) {}
        }
        val fragments = Robolectric.buildActivity(EngineActivity::class.java,
            Intent(app, EngineActivity::class.java).putExtra("appKey", "voucher")).setup().get().supportFragmentManager
        fragments.beginTransaction().replace(R.id.lkb_fragment_container, Fragment()).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(FragmentHost.getInstance().engines.isEmpty())

        fragments.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, FragmentHost.getInstance().engines.single().getViews().size)
    }

    @Implements(ReactEngineManager::class, isInAndroidSdk = false)
    class FailingStart {
        @Implementation
        fun start(): Unit = throw IllegalStateException("start failed")
    }

    /** an engine whose manager fails to start is not kept, so it takes none of the five places */
    @Test
    @Config(shadows = [FailingStart::class], instrumentedPackages = ["reactmanager"])
    fun anEngineThatFailsToStartIsNotKept() {
        Robolectric.buildActivity(EngineActivity::class.java,
            Intent(app, EngineActivity::class.java).putExtra("appKey", "menu")).setup()
        assertTrue(FragmentHost.getInstance().engines.isEmpty())
    }
}
