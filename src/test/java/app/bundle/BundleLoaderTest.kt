package app.bundle

import app.lkb.state.LkbStateRegistry
import miniapp.MiniAppEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The bundle lookup: a hot update replaces the running bundle only when it fits the host's version. */
@RunWith(RobolectricTestRunner::class)
class BundleLoaderTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun bundle(dir: File, version: String, minHost: String) {
        dir.mkdirs()
        File(dir, "meta.json").writeText("""{"version":"$version","dependency":["$minHost"]}""")
        File(dir, "index.android.bundle").writeText("// $version")
    }

    private fun lookUp(loader: BundleLoader): String? {
        var path: String? = null
        val done = CountDownLatch(1)
        // an app the apk ships no bundle for: only its hot and runtime dirs count
        loader.scanBundleDirAsync("menu") { path = it; done.countDown() }
        done.await(10, TimeUnit.SECONDS)
        return path
    }

    @Test
    fun hotUpdateIsInstalledOnlyWhenTheHostFits() {
        val root = File(app.cacheDir, "apps")
        MiniAppEngine(app, root)
        val loader = BundleLoader(app, root, "1.0.85", "0")
        val runtime = File(root, "menu/runtime")
        val hot = File(root, "menu/hot")
        bundle(runtime, "1.2.0", "1.0.0")

        bundle(hot, "1.4.0", "2.0.0")
        assertEquals(File(runtime, "index.android.bundle").path, lookUp(loader))
        assertFalse(hot.exists())
        assertEquals("// 1.2.0", File(runtime, "index.android.bundle").readText())

        bundle(hot, "1.3.0", "1.0.0")
        assertEquals(File(runtime, "index.android.bundle").path, lookUp(loader))
        assertFalse(hot.exists())
        assertEquals("// 1.3.0", File(runtime, "index.android.bundle").readText())
        assertEquals("1.3.0", LkbStateRegistry.instance!!.findState("menu")!!.version)
    }
}
