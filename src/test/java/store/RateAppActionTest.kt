package store

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import appcontext.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Rating the app opens its store page, in the store app when there is one, else in any viewer. */
@RunWith(RobolectricTestRunner::class)
class RateAppActionTest {

    private fun storeLink(app: Application) = Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}")

    private fun handler(app: Application, intent: Intent, pkg: String) {
        val info = ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, info)
    }

    @Test
    fun opensStoreAppWhenInstalledElseFallsBackToAnyViewer() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setApplication(app)
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()

        // No store app: the link goes out without a package, to a browser.
        handler(app, Intent(Intent.ACTION_VIEW, storeLink(app)), "com.example.browser")
        RateAppAction(activity).openStore()
        val toBrowser = shadowOf(activity).nextStartedActivity
        assertEquals(storeLink(app), toBrowser.data)
        assertNull(toBrowser.`package`)

        handler(app, Intent(Intent.ACTION_VIEW, storeLink(app)).setPackage("com.android.vending"), "com.android.vending")
        RateAppAction(activity).openStore()
        val toStore = shadowOf(activity).nextStartedActivity
        assertEquals("com.android.vending", toStore.`package`)
        assertEquals(storeLink(app), toStore.data)
    }
}
