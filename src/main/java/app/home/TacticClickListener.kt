/*
 * Handles a tap on a route menu tactic. It navigates with the tactic, using the context of the
 * holder's menuRight view, then reports the pick to SensorsTracker with false as its flag and
 * records the view click.
 */
package app.home

import android.view.View
import app.route.NavigationService
import com.talrivex.client.intl.cms.TacticDisplayObj
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.analytics.SensorsTracker

class TacticClickListener(val tactic: TacticDisplayObj, val holder: RouteMenuDelegate.RouteMenuViewHolder, val item: RouteMenuDelegate.RouteMenuDataObj) : View.OnClickListener {
    override fun onClick(v: View) {
        NavigationService.getService().handleClick(tactic, holder.menuRight.context)
        SensorsTracker.trackVajraPick(item.data,tactic,false)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
