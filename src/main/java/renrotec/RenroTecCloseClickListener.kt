package renrotec

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The tip dialog's close button: [action] 0 is the tip dialog's branch of the shared
 * renrotec.ClickHandler, which hands that branch here.
 */
class RenroTecCloseClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val dialog = target as RenroTecDialog
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
