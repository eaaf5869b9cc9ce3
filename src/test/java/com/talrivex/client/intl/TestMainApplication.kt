package com.talrivex.client.intl

import android.Manifest
import android.content.ContentProvider
import android.content.pm.PackageManager
import click.ClickGuard
import com.alibaba.android.arouter.launcher.ARouter
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import com.lorsalin.lib.lki18n.LKI18nKit
import com.lorsalin.lib.lki18n.kernel.LKContextManager
import com.lorsalin.lib.lki18n.kernel.LKViewManager
import com.talrivex.client.platform.networking.Networking
import coroutine.AppCoroutineScope
import environment.BuildEnvironment
import java.io.File
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.coroutines.Job
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule

/**
 * Robolectric runs this in place of the manifest's MainApplication (it looks for "Test" + that
 * class's name). Android starts MainApplication once per process; Robolectric creates it again for
 * every test in one JVM. So what the start-up tasks set up once per process is put back as a new
 * process has it before MainApplication starts: the i18n kit, context and view managers (they refuse a
 * second init, keep the views of earlier tests and a weak hold on an earlier test's application) and
 * the router (it keeps the first test's application and routes), and the tap guard (Robolectric's clock
 * starts again with each test, so an earlier test's last tap would lie in this one's future window).
 */
class TestMainApplication : MainApplication() {

    override fun onCreate() {
        // Android grants the manifest's install-time permission (INTERNET, which the Facebook SDK checks) and
        // creates its content providers (FacebookInitProvider, which starts the SDK) before the application's
        // onCreate; Robolectric does neither
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET)
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
        setStatic(LKViewManager.Inner::class.java, "instance", newInstance(LKViewManager::class.java))
        setStatic(LKContextManager.Inner::class.java, "instance", newInstance(LKContextManager::class.java))
        setStatic(LKI18nKit.Inner::class.java, "INSTANCE", newInstance(LKI18nKit::class.java))
        (getStatic(LKViewManager::class.java, "LK_ENVIRONMENT_ITEM_LIST") as MutableList<*>).clear()
        setStatic(ARouter::class.java, "hasInit", false)
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false)
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear")
            .apply { isAccessible = true }.invoke(null)
        // the router runs its interceptors on its executor; here on the caller's thread, so that a
        // navigation has started its page when it returns, as the tests check it at once
        ARouter.setExecutor(InlineExecutor)
        ClickGuard.lastClickTime = 0L
        // the start-up (networking, push host, config and device requests) talks to the stand-in
        // backend, as the start command points it, where a test has not set a backend of its own
        if (System.getProperty(BuildEnvironment.BASE_URL) == null) {
            System.setProperty(BuildEnvironment.BASE_URL, BackendRule().server.baseUrl())
        }
        // SoLoader (SoLoaderStartup) reads the installed app's native library folder, which Android
        // sets and Robolectric leaves empty
        applicationInfo.nativeLibraryDir = File(applicationInfo.dataDir, "lib").path
        Networking.instance?.config?.client?.let { clients.add(it) }
        val earlier = appJobs().toSet()
        super.onCreate()
        Networking.instance?.config?.client?.let { clients.add(it) }
        awaitStartRequests(appJobs().filter { it !in earlier }.toList())
    }

    /**
     * The start-up's requests answer in the background, each with the uid it was sent with (none
     * at start); one that answered while the test runs would log out the member the test logs in.
     * So the start waits, as a user who opens the app does, until the coroutines it launched on the
     * app-wide scope are done and no call is left on the app's clients (the services keep the
     * client they were made with, from an earlier test), 10 s at most.
     */
    private fun awaitStartRequests(started: List<Job>) {
        val end = System.currentTimeMillis() + 10_000
        while ((started.any { it.isActive } || clients.any { it.dispatcher.runningCallsCount() + it.dispatcher.queuedCallsCount() > 0 })
            && System.currentTimeMillis() < end) {
            Thread.sleep(5)
        }
    }

    private fun appJobs(): Sequence<Job> = AppCoroutineScope.coroutineContext[Job]!!.children

    private object InlineExecutor : ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, LinkedBlockingQueue()) {
        override fun execute(command: Runnable) = command.run()
    }

    private fun <T> newInstance(cls: Class<T>): T =
        cls.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

    private fun getStatic(cls: Class<*>, name: String): Any? =
        cls.getDeclaredField(name).apply { isAccessible = true }.get(null)

    private fun setStatic(cls: Class<*>, name: String, value: Any?) =
        cls.getDeclaredField(name).apply { isAccessible = true }.set(null, value)

    companion object {
        /** the app's clients the tests have started with (weakly: the ones no service keeps go) */
        private val clients: MutableSet<OkHttpClient> = Collections.newSetFromMap(WeakHashMap())
    }
}
