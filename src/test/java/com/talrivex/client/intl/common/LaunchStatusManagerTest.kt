package com.talrivex.client.intl.common

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.CardMethodRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LaunchStatusManagerTest {
    @Test
    fun firstLaunchUntilTheStoreSaysOtherwise() {
        LaunchStatusManager.application = null
        assertTrue(LaunchStatusManager.isFirstLaunch())
        val app = RuntimeEnvironment.getApplication()
        LaunchStatusManager.application = app
        assertTrue(LaunchStatusManager.isFirstLaunch())
        CardMethodRepository.getInstance(app).putBoolean("pref_first_launch", false)
        assertFalse(LaunchStatusManager.isFirstLaunch())
    }
}
