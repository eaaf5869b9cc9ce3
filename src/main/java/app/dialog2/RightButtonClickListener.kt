/*
 * Runs the second button's action with the right TextView, swallowing any exception so the dialog
 * still dismisses, then reports the click to the analytics tracker.
 */
package app.dialog2

import android.view.View
import android.widget.TextView
import app.dialog2.PlatformAlertDialog.DialogButton
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class RightButtonClickListener(private val buttons: Array<DialogButton>, private val view: TextView, private val dialog: PlatformAlertDialog) :
  View.OnClickListener {
  override fun onClick(v: View) {
    try {
      buttons[1].onClick?.invoke(view)
    } catch (e: Exception) {
    }
    dialog.dismiss()
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }
}
