package com.talrivex.client.intl

import android.app.Application
import com.talrivex.client.intl.splash.SplashViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendRule

/** The main page's start: the version check, the bottom tab position and the splash ad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainViewModelTest {
    @get:Rule
    val backend = BackendRule()


    @Test
    fun versionCheckOffersTheNewerVersionAndTabPositionHasFourItems() {
        val model = MainViewModel()
        model.fetchAppVersions()
        model.fetchMainTabIcons()
        backend.waitFor { model.updateData.value != null && model.mainTabData.value != null }

        val update = model.updateData.value!!
        assertTrue(update.upgrade)
        assertFalse(update.force)
        assertEquals("1.0.90", update.latestVersion)
        assertEquals(4, model.mainTabData.value!!.positionContentList!!.size)
    }

    @Test
    fun splashWithoutLauncherAdPostsTheEmptyAd() {
        val model = SplashViewModel()
        model.fetchSplashAd()
        backend.waitFor { model.uiState.value != null }

        assertEquals("", model.uiState.value!!.picUrl)
    }
}
