/*
 * Runs the first button's action with the single-button TextView, swallowing any exception so the
 * dialog still dismisses, then reports the click to analytics.
 */
package app.dialog2

import android.view.View
import android.widget.TextView
import app.dialog2.PlatformAlertDialog.DialogButton
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class OnlyOneButtonClickListener(private val buttons: Array<DialogButton>, private val view: TextView, private val dialog: PlatformAlertDialog) :
  View.OnClickListener {
  override fun onClick(v: View) {
    try {
      buttons[0].onClick?.invoke(view)
    } catch (e: Exception) {
    }

    dialog.dismiss()
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }
}
