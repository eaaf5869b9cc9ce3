package app.productdetail.listeners

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The upsell pop-up's buttons: the left one (button code 1) runs the dialog's confirm callback, the
 * right one (button code 0) its cancel callback, each with the "don't show again" box's state.
 */
class UpgradePopButtonClick(private val dialog: UpgradePopupDialog, private val left: Boolean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (left) {
            // buttonCode is set before the callback runs, so the callback sees 1.
            dialog.buttonCode = 1
            dialog.confirmCallback?.invoke(dialog.binding.cbSwitch.isChecked)
            dialog.rootView = v
        } else {
            dialog.buttonCode = 0
            dialog.rootView = v
            dialog.cancelCallback?.invoke(dialog.binding.cbSwitch.isChecked)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
