/*
 * Routes a view click to one of several handlers chosen by kind, casting target to the type that
 * handler needs. Kinds 0 to 2 record the click with the analytics tracker afterwards, while any
 * other kind hands off to the upgrade dialog button handler and returns before tracking.
 */
package login.region

import android.view.View
import app.productdetail.listeners.UpgradePopButtonClick
import app.productdetail.listeners.UpgradePopupDialog
import app.storeorder.detail.ActionClickListener
import com.talrivex.client.intl.login.region.RegionCodeActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import order.preview.PickupTipCloseClickListener

/**
 * target must match the cast for its kind, or onClick throws ClassCastException; for example, kind
 * 0 needs a RegionCodeActivity.
 */
class MultiClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> { // clears the region search box
                val act = target as RegionCodeActivity
                (act.binding).etSearch.setText("")
            }
            1 -> ActionClickListener(target as () -> Unit).onClick(v)
            2 -> PickupTipCloseClickListener(target, 2).onClick(v)
            else -> { // hands the switch state to the dialog's right button callback
                UpgradePopButtonClick(target as UpgradePopupDialog, false).onClick(v)
                return
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
