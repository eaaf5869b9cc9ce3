/*
 * Radio-group listener that stores the chosen eating method on the preview view model and then
 * reports the change to the analytics auto-tracker.
 */
package app.order.preview

import android.widget.RadioGroup

import com.talrivex.client.i.R
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.OrderPreviewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class EatMethodListener(private val activity: OrderPreviewActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Dine-in maps to 1 and take-out to 2; any other checked id leaves eatMethod unchanged but
        // is still tracked.
        if (checkedId == R.id.rb_dine_in) {
            (activity.viewModel as OrderPreviewModel).eatMethod = 1
        }
        if (checkedId == R.id.rb_take_out) {
            (activity.viewModel as OrderPreviewModel).eatMethod = 2
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }
}
