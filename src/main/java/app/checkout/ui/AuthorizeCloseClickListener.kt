package app.checkout.ui

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The consent dialog's close button: the close callback runs before the dialog is dismissed.
 */
class AuthorizeCloseClickListener(private val dialog: AuthorizeDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.onClose?.invoke()
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
