package app.ui

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The calendar month picker's close button (the picker's case, 0, of the shared ButtonClickListener).
 */
class MonthPickerCloseListener(val adaptedObject: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        (adaptedObject as CalendarMonthDialog).dismissDialog()
        // Each branch tracks the click after its action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
