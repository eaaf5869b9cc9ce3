package app.checkout.ui

import android.view.View
import app.analytics.TrackingServiceLocator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject

/**
 * The consent dialog's confirm button: the consent callback runs, the click is tracked with the
 * marketing position, and the dialog closes.
 */
class AuthorizeConfirmClickListener(private val dialog: AuthorizeDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.onConfirm?.invoke()
        JSONObject().apply {
            put("marketingPosition", dialog.authorizeInfo?.positionSource ?: 0)
            TrackingServiceLocator.getService()?.track("allowAuthorization_popup_ck", this)
        }
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
