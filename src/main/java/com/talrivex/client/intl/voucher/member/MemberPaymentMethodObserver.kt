package com.talrivex.client.intl.voucher.member

import android.view.View
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.pay.PaymentMethod

/**
 * The member checkout page's case of the merged app.cart.ObserverDispatcher (4): the chosen payment
 * method, and the checkout button refreshed with it.
 */
class MemberPaymentMethodObserver(private val memberCheckoutActivity: MemberCheckoutActivity) : Observer<PaymentMethod?> {
    override fun onChanged(paymentMethod: PaymentMethod?) {
        memberCheckoutActivity.paymentMethod = paymentMethod
        memberCheckoutActivity.updateCheckoutButton()
        val viewBinding = memberCheckoutActivity.binding
        // A null method resets the row to the "select payment method" prompt and hides the
        // icon and description.
        if (paymentMethod == null) {
            viewBinding.vPayInfo.tvPaymentDesc.visibility = View.GONE
            viewBinding.vPayInfo.ivPayType.visibility = View.GONE
            viewBinding.vPayInfo.tvPayType.text = LKI18nKit.getString("common_select_payment_method", "----")
        }
        if (paymentMethod != null) {
            // The card tail number is preferred, with the channel name as the fallback
            // when the tail is null or blank.
            viewBinding.vPayInfo.tvPayType.text =
                if (paymentMethod.cardTailNumber.isNullOrBlank()) paymentMethod.channelName else paymentMethod.cardTailNumber
            viewBinding.vPayInfo.ivPayType.visibility = View.VISIBLE
            // A null icon URL is passed to Glide as an empty string rather than null.
            val channelIcon = paymentMethod.channelIcon ?: ""
            Glide.with(memberCheckoutActivity.applicationContext).load(channelIcon)
                .error(R.drawable.icon_pay_method_default).into(viewBinding.vPayInfo.ivPayType)
            // The description is hidden first because this observer runs on every change.
            // A previous method's description must not linger when the new one has none.
            viewBinding.vPayInfo.tvPaymentDesc.visibility = View.GONE
            if (!paymentMethod.paymentDesc.isNullOrBlank()) {
                viewBinding.vPayInfo.tvPaymentDesc.visibility = View.VISIBLE
                viewBinding.vPayInfo.tvPaymentDesc.text = paymentMethod.paymentDesc
            }
        }
    }
}
