/*
 * Click listener whose kind picks between retrying an error view and handling a tap on the home
 * welcome tips. A tap sends guests to the login screen and signed-in users to the tips link, then
 * both kinds report the click to the analytics auto-tracker.
 */
package home.welcome

import android.view.View
import android.widget.Toast

import app.analytics.SensorsTracker
import app.common.NetworkUtil
import app.home.RouteMenuDelegate
import router.RouterHolder
import com.alibaba.android.arouter.launcher.ARouter
import account.AccountManager

import com.talrivex.client.intl.common.widget.StateErrorRetryClickListener
import com.talrivex.client.intl.common.widget.StateErrorView
import com.talrivex.client.intl.home.objs.HomeWelcomeTipsObj
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ActionClickListener(private val target: Any, private val payload: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // kind 0 retries from an error view; any other kind opens the welcome tips link
        when (kind) {
            // target and payload must be a StateErrorView and a retry function here; other types
            // throw ClassCastException.
            0 -> StateErrorRetryClickListener(target as StateErrorView, payload as () -> Unit).onClick(view)
            else -> {
                val data = target as RouteMenuDelegate.RouteMenuDataObj
                val holder = payload as RouteMenuDelegate.RouteMenuViewHolder
                val context = view.context
                val obj: HomeWelcomeTipsObj? = data.welcomeData
                val route = obj?.iconLinkUrl
                if (!AccountManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/login/index").navigation()
                } else {
                    // A null or empty iconLinkUrl leaves a signed-in user on the page.
                    if (!route.isNullOrEmpty()) RouterHolder.open(route, context, 2)
                }
                // Sent whether or not navigation happened, tagged with the member level code or an
                // empty string.
                SensorsTracker.sendViewClick(
                    view = holder.login,
                    screenName = "homepage",
                    elementType = "button",
                    elementId = "homepage_ck_level",
                    memStatus = data.welcomeData?.levelCode ?: ""
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
