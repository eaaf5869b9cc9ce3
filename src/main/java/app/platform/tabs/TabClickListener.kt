/*
 * Click listener for one bottom tab index: it selects that tab through the layout, throttled, then
 * reports the click to analytics auto-tracking.
 */
package app.platform.tabs

import android.view.View
import com.talrivex.client.platform.tab.BottomTabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class TabClickListener(
    val tabLayout: BottomTabLayout,
    val index: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        tabLayout.performSelect(view, index)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun BottomTabLayout.performSelect(view: View, index: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        val interval = currentTimeMillis - lastSelectTime
        // Clicks under 400 ms after the last accepted one are dropped; a listener returning true
        // keeps the tab from being selected.
        if (interval >= 400L) {
            lastSelectTime = currentTimeMillis
            val consume = mOnTabSelectedListener?.invoke(
                view,
                index,
            ) ?: false
            if (consume.not()) {
                setItemSelected(index)
            }
        }
    }
}
