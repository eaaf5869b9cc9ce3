package com.talrivex.client.intl.voucher.checkout

import android.view.View
import app.config.PaymentNavigator
import app.payment.PaymentCallback
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.talrivex.client.intl.common.pay.PaymentMethod

/** The voucher checkout page's case of the merged DispatchClickListener: the payment method picker. */
class VoucherPaymentClickListener(val activity: VoucherCheckoutActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Passes the current method, used channels and other channels, any of which may be null,
        // to the payment picker.
        val currentHit = activity.viewModel.paymentMethod.value as PaymentMethod?
        val allChannels = activity.viewModel.paymentList?.otherChannels
        PaymentNavigator.openCheckedPayment(
            currentHit,
            activity.viewModel.paymentList?.usedChannels,
            allChannels,
            PaymentCallback(activity)
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
