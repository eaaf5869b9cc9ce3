/*
 * Chooses one of five click actions by adapterType and casts adaptedObject to the type that action
 * needs; a wrong type throws ClassCastException on click. Values 1 and 2 act directly and then
 * report the click to Sensors Data. Values 0 and 3 and the default hand the view to another
 * listener or a static helper.
 */
package app.ui

import android.content.Intent
import android.view.View
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.detail.rate.RateActivity
import com.talrivex.client.intl.order.view.OrderDetailButtonView
import com.talrivex.client.intl.pay.strategy.impl.paylah.PayLahBindTipActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import app.dialog3.PayLahBindDialog
import app.dialog3.PayLahNextClickListener

class ButtonClickListener(val adaptedObject: Any,
                          val adapterType: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(adapterType) {
            0 -> MonthPickerCloseListener(adaptedObject).onClick(v)

            1 -> {
                (adaptedObject as RateActivity).selectLevel(1)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            2 -> {
                (adaptedObject as OrderDetailButtonView).buttonClickListener?.invoke(ButtonType.PAY)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            3 -> PayLahNextClickListener(adaptedObject as PayLahBindDialog).onClick(v)

            else -> {
                // Every value outside 0 to 3 ends here.
                BaseSheetActivity.t(adaptedObject as BaseSheetActivity, v)
            }
        }
    }
}
