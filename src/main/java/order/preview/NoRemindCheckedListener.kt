/*
 * Saves the checkbox state under key_pick_dialog_no_remind in the CardMethodRepository obtained
 * for the application on every change, then records the click with Sensors auto-tracking.
 */
package order.preview

import android.widget.CompoundButton
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import storage.CardMethodRepository
import appcontext.AppContextHolder

object NoRemindCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        AppContextHolder.requireApplication()
            .let { CardMethodRepository.getInstance(it) }
            .putBoolean("key_pick_dialog_no_remind", checked)
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }
}
