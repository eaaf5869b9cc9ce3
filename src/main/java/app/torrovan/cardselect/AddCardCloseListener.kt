package app.torrovan.cardselect

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The add-card dialog's close button (the dialog's case of the merged
 * app.listener.ViewClickDispatcher).
 */
class AddCardCloseListener(private val dialog: TorrovanAddCardDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        close()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun close() {
        // The dialog only closes while its submit button is idle (state 0); in other states the
        // click does nothing beyond tracking.
        if (dialog.submitButton.getCurrentState() == 0) {
            dialog.dismiss()
            dialog.onDismiss?.invoke()
        }
    }
}
