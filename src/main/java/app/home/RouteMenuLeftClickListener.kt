package app.home

import android.view.View
import app.analytics.SensorsTracker
import app.route.NavigationService
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.cms.TacticDisplayObj

/** A click on the home route menu's left tile opens its link and records the pick. */
class RouteMenuLeftClickListener(
    val routeTactic: TacticDisplayObj,
    val routeHolder: RouteMenuDelegate.RouteMenuViewHolder,
    val calLeft: RouteMenuDelegate.RouteMenuDataObj
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Navigates with the left menu's context; the true flag marks the pick as coming
        // from the left side.
        NavigationService.getService().handleClick(routeTactic, routeHolder.menuLeft.context)
        SensorsTracker.trackVajraPick(calLeft.data,routeTactic,true)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
