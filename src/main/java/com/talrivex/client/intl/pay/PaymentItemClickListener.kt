package com.talrivex.client.intl.pay

import android.view.View
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * A click on a payment method's row or radio button on the payment select page (the page's case
 * of the merged app.discount.listener click handlers).
 */
class PaymentItemClickListener(private val activity: PaymentSelectActivity, private val item: PaymentMethod) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onPaymentClicked(item)
        // Click tracking runs after the handler, so an exception in the handler skips it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
