/*
 * Ends the splash phase when called, ignoring its Boolean argument: it hides the splash view,
 * marks the home page as showing, posts a SplashCompleteEvent, observes the main view model's
 * update data, then sets the status to AD_END.
 */
package app.observer

import android.view.View
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.intl.MainViewModel
import com.talrivex.client.intl.SplashScreenViewProvider
import com.talrivex.client.intl.common.LaunchStatusManager
import com.talrivex.client.intl.common.event.SplashCompleteEvent
import org.greenrobot.eventbus.EventBus

class SplashCompleteCallback(private val splashView: SplashScreenViewProvider, private val activity: MainActivity): (Boolean) -> Unit {

    override fun invoke(resultData: Boolean) {
        splashView.setVisibility(View.GONE)
        LaunchStatusManager.launchStatus = LaunchStatusManager.LaunchStatus.HOME_PAGE_SHOWING
        // Subscribers delivered on the posting thread still see HOME_PAGE_SHOWING, because AD_END
        // is set only afterwards.
        EventBus.getDefault().post(SplashCompleteEvent())
        (activity.viewModel as MainViewModel).updateData.observe(activity, UpdateDataObserver(activity, 0))
        LaunchStatusManager.launchStatus = LaunchStatusManager.LaunchStatus.AD_END
    }

}
