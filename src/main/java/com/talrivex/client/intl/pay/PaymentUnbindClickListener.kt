package com.talrivex.client.intl.pay

import android.view.View
import app.dialog2.PlatformAlertDialog
import app.dialog2.PlatformAlertDialogBuilder
import app.discount.listener.PaymentClickListener
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * A method row's delete action on the payment select page: asks before unbinding the method (the
 * page's case of the merged app.discount.listener.UnbindClickHandler).
 */
class PaymentUnbindClickListener(private val activity: PaymentSelectActivity, private val item: PaymentMethod) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        PlatformAlertDialogBuilder().apply {
            title = ""
            setMessage(LKI18nKit.getString("pay_payment_unbind_tip", "----"))
            // Outside taps do not close the prompt, so unbind needs an explicit confirm or cancel.
            dismissOnTouchOutside = false
            // Cancel has no listener; only confirm passes the method and activity to
            // PaymentClickListener.
            buttons = arrayOf(
                PlatformAlertDialog.DialogButton(LKI18nKit.getString("common_cancel", "----"), onClick = null),
                PlatformAlertDialog.DialogButton(
                    LKI18nKit.getString("common_confirm", "----"),
                    onClick = PaymentClickListener(item, activity)
                )
            )
        }.show(activity.supportFragmentManager, "payment_unbind")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
