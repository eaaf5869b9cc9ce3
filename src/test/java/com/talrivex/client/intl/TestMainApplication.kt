package com.talrivex.client.intl

import click.ClickGuard
import com.alibaba.android.arouter.launcher.ARouter
import com.lorsalin.lib.lki18n.LKI18nKit
import com.lorsalin.lib.lki18n.kernel.LKContextManager
import com.lorsalin.lib.lki18n.kernel.LKViewManager
import environment.BuildEnvironment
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
        setStatic(LKViewManager.Inner::class.java, "instance", newInstance(LKViewManager::class.java))
        setStatic(LKContextManager.Inner::class.java, "instance", newInstance(LKContextManager::class.java))
        setStatic(LKI18nKit.Inner::class.java, "INSTANCE", newInstance(LKI18nKit::class.java))
        (getStatic(LKViewManager::class.java, "LK_ENVIRONMENT_ITEM_LIST") as MutableList<*>).clear()
        setStatic(ARouter::class.java, "hasInit", false)
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false)
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear")
            .apply { isAccessible = true }.invoke(null)
        ClickGuard.lastClickTime = 0L
        // the push start-up looks its host up under the push base address: the stand-in backend's,
        // where the start command has not set a backend of its own
        if (System.getProperty(BuildEnvironment.PUSH_BASE) == null && System.getProperty(BuildEnvironment.BASE_URL) == null) {
            System.setProperty(BuildEnvironment.PUSH_BASE, BackendRule().server.baseUrl())
        }
        super.onCreate()
    }

    private fun <T> newInstance(cls: Class<T>): T =
        cls.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

    private fun getStatic(cls: Class<*>, name: String): Any? =
        cls.getDeclaredField(name).apply { isAccessible = true }.get(null)

    private fun setStatic(cls: Class<*>, name: String, value: Any?) =
        cls.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
}
