/*
 * Runs the launch flow: it installs the system splash screen, takes the launch payload from the
 * intent and routes to the main page. On later launches it navigates at once and drops the splash
 * when it exits. On first launch the exit callback keeps the splash view and lays a privacy screen
 * over it. A 3000 ms timer then navigates only if that callback has not run, with exitHandled as
 * the shared flag.
 */
package com.talrivex.client.intl

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.talrivex.client.intl.common.LaunchStatusManager
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.databinding.ActivitySplashBinding
import com.talrivex.client.intl.privacy.PrivacyAlertScreen
import com.talrivex.client.i.R
import coroutines.CoroutineLauncher
import coroutines.AppDispatchers
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import app.observer.DelayedAction
import app.observer.SplashDoneHandler

/**
 * Splash
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : PlatformI18nActivity<ActivitySplashBinding, SplashViewModel>(), SplashScreen.OnExitAnimationListener {

    /**
     * Set from a String "data" extra and passed on as "payload" to the main page.
     */
    @JvmField
    var launchData: String = ""
    @JvmField
    var exitHandled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen runs before super.onCreate so the splash screen library can take
        // over the window first.
        val splashScreen = installSplashScreen()
        splashScreen.setOnExitAnimationListener(this)
        super.onCreate(savedInstanceState)
    }

    override fun initPage(state: Bundle?) {
        // A missing or non-String "data" extra leaves launchData unchanged.
        intent.extras?.let { params ->
            when (val data = params.get("data")) {
                is String -> launchData = data
                else -> {}
            }
        }

        if (LaunchStatusManager.isFirstLaunch()) {
            // Go on to the main page after 3 s unless the splash exit callback already handled it
            val action = {
                if (!exitHandled) navigateToMain()
            }
            // For example, if the splash exits at 500 ms, exitHandled is already true when the
            // 3000 ms action runs, so it does not navigate.
            CoroutineLauncher.launch(
                lifecycleScope,
                AppDispatchers.main,
                null,
                { DelayedAction(3000L, action).run() },
                2
            )
        } else {
            // Navigation starts while the splash is still shown, and onSplashScreenExit then
            // removes it.
            navigateToMain()
        }

    }

    fun navigateToMain() {
        ARouter.getInstance().build("/launcher/main").let { holder ->
            holder.withTransition(R.anim.common_alpha_in, R.anim.common_alpha_out)
            holder.extras.putString("payload", launchData)
            // A request code of -1 starts the page without waiting for a result. The splash
            // finishes only once the route arrives, so it is not left on the back stack.
            ARouter.getInstance().navigation(this, holder, -1, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    this@SplashActivity.finish()
                }
            })
        }
    }

    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) {
        exitHandled = true
        LaunchStatusManager.launchStatus = LaunchStatusManager.LaunchStatus.SPLASH_SCREEN_EXIT
        if (LaunchStatusManager.isFirstLaunch()) {
            // If the splash view is not a ViewGroup, no privacy screen is added and the splash
            // view is not removed here.
            if (splashScreenViewProvider.view is ViewGroup) {
                val guideView = PrivacyAlertScreen(this)
                guideView.setOnClicks(SplashDoneHandler(this, splashScreenViewProvider))
                val viewGroup = splashScreenViewProvider.view as ViewGroup
                viewGroup.addView(guideView)
                // The status moves from SPLASH_SCREEN_EXIT to LAUNCH_GUIDE once the privacy screen
                // sits on the still-shown splash view.
                LaunchStatusManager.launchStatus = LaunchStatusManager.LaunchStatus.LAUNCH_GUIDE
                guideView.bringToFront()
            }
        } else {
            // initPage has already started navigation to the main page on later launches.
            splashScreenViewProvider.remove()
        }
    }

    companion object {
        const val INITIAL_STATE = 0x00
    }
}
