/*
 * Finishes the splash exit by moving on to the main screen, removing the splash view, setting the
 * launch status to home-page-showing and posting a SplashCompleteEvent on the default EventBus. It
 * then records in the shared repository that the first launch is over, and resets the status bar
 * appearance.
 */
package app.observer

import android.view.View
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.core.view.WindowInsetsControllerCompat
import storage.CardMethodRepository
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.intl.SplashActivity
import com.talrivex.client.intl.common.LaunchStatusManager
import com.talrivex.client.intl.common.event.SplashCompleteEvent
import org.greenrobot.eventbus.EventBus

internal class SplashDoneHandler(
    private val activity: SplashActivity,
    private val host: SplashScreenViewProvider
) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.navigateToMain()
        host.remove()
        LaunchStatusManager.launchStatus = LaunchStatusManager.LaunchStatus.HOME_PAGE_SHOWING
        EventBus.getDefault().post(SplashCompleteEvent())
        val ctx = LaunchStatusManager.application
        if (ctx != null) {
            // Create the shared repository on first use
            if (CardMethodRepository.instance == null) {
                synchronized(CardMethodRepository::class.java) {
                    CardMethodRepository.instance = CardMethodRepository(ctx.applicationContext)
                }
            }
            // This is skipped when LaunchStatusManager has no application, so the flag then stays
            // unchanged.
            CardMethodRepository.instance!!.putBoolean("pref_first_launch", false)
        }
        val window = activity.window
        // Light status bar icons are chosen only when the activity is a MainActivity at runtime.
        val lightStatusBar = (activity as Any) is MainActivity
        val decorView = window.decorView
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = lightStatusBar
        // A color of zero is fully transparent, so content behind the status bar shows through.
        window.statusBarColor = 0
    }
}
