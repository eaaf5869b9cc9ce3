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
            // The dialog is dismissed first, then the entered phone is passed to the tip screen.
            3 -> {
                (adaptedObject as PayLahBindDialog).run {
                    dismiss()
                    val intent = Intent(context, PayLahBindTipActivity::class.java)
                    // The phone text is read from the binding after dismiss, so the binding must
                    // still be valid.
                    intent.putExtra("phone", binding.etPhoneNum.text.toString())
                    context.startActivity(intent)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            else -> {
                // This branch leaves click tracking to BaseSheetActivity.t.
                BaseSheetActivity.t(adaptedObject as BaseSheetActivity, v)
            }
        }
    }
}
