package com.talrivex.client.intl

import com.alibaba.android.arouter.launcher.ARouter
import com.lorsalin.lib.lki18n.kernel.LKViewManager

/**
 * Robolectric runs this in place of the manifest's MainApplication (it looks for "Test" + that
 * class's name). Android starts MainApplication once per process; Robolectric creates it again for
 * every test in one JVM. So what the start-up tasks set up once per process is put back as a new
 * process has it before MainApplication starts: the i18n view manager (it refuses a second init and
 * keeps the views of earlier tests) and the router (it keeps the first test's application and routes).
 */
class TestMainApplication : MainApplication() {

    override fun onCreate() {
        val viewManager = LKViewManager::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        setStatic(LKViewManager.Inner::class.java, "instance", viewManager)
        (getStatic(LKViewManager::class.java, "LK_ENVIRONMENT_ITEM_LIST") as MutableList<*>).clear()
        setStatic(ARouter::class.java, "hasInit", false)
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false)
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear")
            .apply { isAccessible = true }.invoke(null)
        super.onCreate()
    }

    private fun getStatic(cls: Class<*>, name: String): Any? =
        cls.getDeclaredField(name).apply { isAccessible = true }.get(null)

    private fun setStatic(cls: Class<*>, name: String, value: Any?) =
        cls.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
}
