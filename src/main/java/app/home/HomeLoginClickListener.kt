package app.home

import android.view.View
import app.analytics.SensorsTracker
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/** The home route menu's login label opens the login page and records the click. */
class HomeLoginClickListener(val holder: RouteMenuDelegate.RouteMenuViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/login/index").navigation()
        SensorsTracker.sendViewClick(
            holder.login,
            "homepage",
            "button",
            "homepage_ck_login",
            "首页-点击登录",
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
