package app.home

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import router.RouterHolder

/** The newcomer zone's "more" opens the zone's link. */
class NewcomerMoreClickListener(val link: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        RouterHolder.open(path = link)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
