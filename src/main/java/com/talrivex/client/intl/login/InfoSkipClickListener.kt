package com.talrivex.client.intl.login

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.login.objs.LoginType
import com.talrivex.client.intl.login.objs.event.InfoCompletedEvent
import org.greenrobot.eventbus.EventBus

/**
 * The profile page's skip link: skipping the e-mail goes on to the name, skipping the phone or
 * the name ends the profile completion.
 */
class InfoSkipClickListener(private val dialog: InfoCompleteActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        when (dialog.loginType) {
            LoginType.BIND_PHONE -> {
                EventBus.getDefault().post(InfoCompletedEvent())
            }

            LoginType.BIND_NAME -> {
                EventBus.getDefault().post(InfoCompletedEvent())
            }

            // After email binding, the info-complete page opens again with BIND_NAME, so
            // name binding follows email binding.
            LoginType.BIND_EMAIL -> {
                val request = ARouter.getInstance().build("/platform/login/infoComplete")
                request.extras.putSerializable("loginType", LoginType.BIND_NAME)
                request.navigation()
            }

            else -> {}
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
