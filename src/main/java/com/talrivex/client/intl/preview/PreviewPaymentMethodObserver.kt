package com.talrivex.client.intl.preview

import android.view.View
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.preview.bean.PreviewResultBean

/**
 * The order preview's payment-method observer: [entity] 6 is the preview page's case of the shared
 * app.observers.ResultObserver, which hands that case here.
 */
class PreviewPaymentMethodObserver(val obj: Any, val entity: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (entity) {
            6 -> {
                val activity = obj as OrderPreviewActivity
                val paymentMethod: PaymentMethod? = t as PaymentMethod?
                val payInfoView = activity.binding.vPayInfo
                if (paymentMethod == null) {
                    payInfoView.binding.ivPayType.visibility = View.GONE
                    payInfoView.binding.tvPaymentDesc.visibility = View.GONE
                    payInfoView.binding.tvPayType
                        .text = LKI18nKit.getString("common_select_payment_method", "----")
                }
                // The tail number is preferred as the label; the channel name is used only when it
                // is null or blank.
                if (paymentMethod != null) {
                    payInfoView.binding.tvPayType.text =
                        if (paymentMethod.cardTailNumber.isNullOrBlank()) paymentMethod.channelName else paymentMethod.cardTailNumber
                    payInfoView.binding.ivPayType.visibility = View.VISIBLE
                    Glide.with(payInfoView.context.applicationContext)
                        .load(paymentMethod.channelIcon ?: "")
                        .placeholder(R.drawable.icon_pay_method_default)
                        .into(payInfoView.binding.ivPayType)
                    // Hide the description first so a blank one from this method does not leave an
                    // earlier method's text visible.
                    payInfoView.binding.tvPaymentDesc.visibility = View.GONE
                    if (!paymentMethod.paymentDesc.isNullOrBlank()) {
                        payInfoView.binding.tvPaymentDesc.visibility = View.VISIBLE
                        payInfoView.binding.tvPaymentDesc.text = paymentMethod.paymentDesc
                    }
                }
                // With no payment method, checkout is enabled only when the preview total is
                // exactly 0.0; a missing preview leaves it disabled.
                activity.binding.vCheckoutInfo.binding.btnCheckout.isEnabled =
                    if (paymentMethod == null) ((activity.viewModel as OrderPreviewModel).previewResult.value as PreviewResultBean?)?.
                        salesTotalPrice == 0.0 else true
            }
        }
    }
}
