package app.dialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The photo picker's cancel button: its case of the shared app.observers.ViewClickListener, which
 * hands that case here.
 */
class PhotoPickerCancelListener(val dialog: PhotoPickerDialog) : View.OnClickListener {
    override fun onClick(it: View) {
        dialog.dismissDialog()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
