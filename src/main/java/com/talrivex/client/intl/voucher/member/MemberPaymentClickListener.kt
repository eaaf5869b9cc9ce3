package com.talrivex.client.intl.voucher.member

import android.view.View
import app.config.PaymentNavigator
import app.voucher.checkout.PaymentMethodSelectAction
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/** The member checkout page's case of the merged MineClickListener (4): the payment method picker. */
class MemberPaymentClickListener(private val activity: MemberCheckoutActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.run {
            val value = viewModel.paymentMethod.value
            val otherList = viewModel.paymentList?.otherChannels
            // The used and other channel lists may be null when paymentList is not loaded.
            PaymentNavigator.openCheckedPayment(
                value,
                viewModel.paymentList?.usedChannels,
                otherList,
                PaymentMethodSelectAction(this)
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
