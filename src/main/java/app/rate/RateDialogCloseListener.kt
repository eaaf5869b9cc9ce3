package app.rate

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The close button of the rating shown on an order ([RateDialogFragment]): its case of the shared
 * app.signal.ClickListener, which no file writes.
 */
class RateDialogCloseListener(val dialog: RateDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismissDialog()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
