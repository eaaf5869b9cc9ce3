package com.talrivex.client.intl.voucher.checkout

import android.view.View
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.pay.PaymentMethod

/** The voucher checkout page's case of the merged DispatchingObserver: the chosen payment method, and checkout enabled with one. */
class VoucherPaymentMethodObserver(val activity: VoucherCheckoutActivity) : Observer<PaymentMethod?> {
    override fun onChanged(paymentMethod: PaymentMethod?) {
        with(activity) {
            val enabled = paymentMethod != null
            binding.vCheckout.btnCheckout.isEnabled = enabled
            if (paymentMethod == null) {
                binding.vPayInfo.tvPaymentDesc.visibility = View.GONE
                binding.vPayInfo.ivPayType.visibility = View.GONE
                binding.vPayInfo.tvPayType.text = LKI18nKit.getString("common_select_payment_method", "----")
            }
            paymentMethod?.run {
                // Card tail number wins when present; otherwise the channel name is shown.
                binding.vPayInfo.tvPayType.text =
                    if (!paymentMethod.cardTailNumber.isNullOrBlank()) paymentMethod.cardTailNumber else channelName
                binding.vPayInfo.ivPayType.visibility = View.VISIBLE
                // A null icon becomes an empty string so Glide falls back to the default
                // drawable instead of receiving null.
                Glide.with(applicationContext).load(paymentMethod.channelIcon ?: "")
                    .error(R.drawable.icon_pay_method_default).into(binding.vPayInfo.ivPayType)
                // The description is hidden first so a blank description from this method
                // never leaves the previous method's text visible.
                binding.vPayInfo.tvPaymentDesc.visibility = View.GONE
                if (!paymentMethod.paymentDesc.isNullOrBlank()) {
                    binding.vPayInfo.tvPaymentDesc.visibility = View.VISIBLE
                    binding.vPayInfo.tvPaymentDesc.text = paymentMethod.paymentDesc
                }
            }
        }
    }
}
