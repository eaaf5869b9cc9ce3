/*
 * Checked-change listener for the voucher toggle on member checkout. Every change, whether on or
 * off, makes the activity refresh its checkout button and then records the click for
 * auto-tracking.
 */
package app.voucher.checkout

import android.widget.CompoundButton
import com.talrivex.client.intl.voucher.member.MemberCheckoutActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class VoucherToggleListener(
    private val activity: MemberCheckoutActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        activity.updateCheckoutButton()
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }
}
