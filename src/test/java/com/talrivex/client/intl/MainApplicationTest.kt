package com.talrivex.client.intl

import app.router.UriInterceptorHolder
import com.facebook.soloader.SoLoader
import com.lorsalin.lib.lki18n.LKI18nKit
import com.lorsalin.lib.lki18n.LKI18nKitTest
import com.talrivex.client.intl.common.LaunchStatusManager
import com.talrivex.client.intl.startup.SchemeUriHandler
import monitor.ImageLoadFlag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The manifest's application runs the start-up tasks that are in the build when it starts. */
@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

    @Test
    fun startUpTasksHaveRunWhenTheApplicationIsCreated() {
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        assertEquals(LaunchStatusManager.LaunchStatus.CREATED, LaunchStatusManager.launchStatus)
        assertTrue(ImageLoadFlag.launchStarted)
        assertTrue(SoLoader.isInitialized())
        assertSame(SchemeUriHandler.instance, UriInterceptorHolder.INSTANCE.uriInterceptor)
        LKI18nKitTest.settle()
        assertEquals("Home", LKI18nKit.getString("main_tab_home", "----"))
    }
}
