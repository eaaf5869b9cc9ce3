/*
 * For every adapterType value, the click runs the callback first and then reports the click to
 * Sensors Data auto-tracking with the clicked view, which may be null.
 */
package app.ui

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ActionClickListener(val callback: () -> Unit,
                          val adapterType: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(adapterType) {
            0 -> {
                callback.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            else -> {
                callback.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
