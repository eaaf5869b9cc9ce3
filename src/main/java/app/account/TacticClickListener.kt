/*
 * On click, hands a CMS tactic to the navigation service and records the click for analytics.
 */
package app.account

import android.view.View
import com.talrivex.client.intl.cms.TacticDisplayObj
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.route.NavigationService

class TacticClickListener(val tactic: TacticDisplayObj, val fragment: MineTabFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val pageDialogApi = NavigationService.getService()
        // The Context comes from the fragment's voucher1 view, so the binding must exist when the
        // view is tapped.
        pageDialogApi.handleClick(tactic, fragment.binding.voucher1.context)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
