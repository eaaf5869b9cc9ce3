package renrotec

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The tip dialog's close button (the dialog's case, action 0, of the shared renrotec.ClickHandler).
 */
class TipCloseListener(val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = target as RenroTecDialog
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
