package com.talrivex.client.intl.pay

import androidx.lifecycle.Observer
import com.talrivex.client.intl.common.pay.PaymentMethod

/**
 * Shows the checked payment method on the payment select page (the page's case of the merged
 * app.observers.ResultObserver).
 */
class CheckedPaymentObserver(private val activity: PaymentSelectActivity) : Observer<PaymentMethod?> {

    override fun onChanged(value: PaymentMethod?) {
        activity.updateCheckedStates(value)
        // Checkout is enabled even when the selected method is null.
        activity.binding.btnActionCheckout.isEnabled = true
    }
}
