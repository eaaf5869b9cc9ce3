package com.talrivex.client.intl

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.talrivex.client.intl.splash.SplashViewModel
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendRule
import updatedialog.UpdateDialog
import java.time.Duration

/**
 * The launcher's splash goes on to the main page, which shows its four tabs; once the splash ad
 * ends, the version check's optional update shows its dialog, whose update button opens the
 * app's store page.
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun launcherGoesOnToTheMainPageWithFourTabs() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(launcher, 0)?.activityInfo?.name)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        // a first launch waits 3 s for the privacy guide, then goes on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val next = shadowOf(splash).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // one main page: a later link or push comes to its onNewIntent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.getActivityInfo(next.component!!, 0).launchMode)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val texts = texts(main.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Menu", "Orders", "Account")))
        // the tab bar takes the server's tab icons
        backend.waitFor { main.tabDrawables != null }
        assertTrue(main.tabDrawables!!.all { it != null })

        backend.waitFor { ShadowDialog.getLatestDialog() is UpdateDialog }
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() is UpdateDialog)
        (ShadowDialog.getLatestDialog() as UpdateDialog).binding.updateBtn.performClick()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", store.dataString)
    }

    @Test
    fun aLauncherAdEndsTheSplashWhenItsCountdownIsOver() {
        val positions = backend.server.data<MutableMap<String, Any>>("positions")
        positions["2"] = listOf(mapOf("proposalNo" to "LAUNCHER_AD", "positionContentList" to listOf(mapOf("hoverContentUrl" to "splash/ad.png"))))
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
            val splashAd = ViewModelProvider(main).get(SplashViewModel::class.java)
            backend.waitFor { splashAd.uiState.value != null }
            assertTrue(splashAd.uiState.value!!.picUrl.endsWith("splash/ad.png"))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            assertEquals(View.GONE, main.binding.flSplashScreen.visibility)
        } finally {
            positions.remove("2")
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
