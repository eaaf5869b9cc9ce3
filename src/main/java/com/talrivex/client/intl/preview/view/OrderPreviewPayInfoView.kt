/*
 * Shows the payment method row of the order preview and starts payment selection when it is
 * tapped. The title and placeholder text are set once at construction from LKI18nKit. A tap on
 * clPayType asks the shared OrderPreviewModel to open the payment dialog and passes it a
 * PaymentChannelListener built around this view. Because the model is lazy and only this click
 * handler reads it, the model is first resolved on the first tap.
 */
package com.talrivex.client.intl.preview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import an.PaymentChannelListener

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.talrivex.client.intl.preview.OrderPreviewModel
import com.talrivex.client.intl.preview.databinding.ViewOrderPreviewPayInfoBinding
import com.lorsalin.lib.lki18n.LKI18nKit

class OrderPreviewPayInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, -1) {
    companion object {
        const val NONE = 0
    }

    /**
     * The ViewModelStoreOwner cast runs on first access, so a context of the wrong type fails at
     * the first tap rather than at construction.
     */
    private val _viewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner)[OrderPreviewModel::class.java]
    }

    val viewModel get() = _viewModel
    val binding: ViewOrderPreviewPayInfoBinding =
        ViewOrderPreviewPayInfoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.tvStrPayTitle.text = LKI18nKit.getString("common_payment_method_title", "----")
        binding.tvPayType.text = LKI18nKit.getString("common_select_payment_method", "----")
        // Inside this lambda, this refers to the OrderPreviewPayInfoView instance, not to the
        // clicked view.
        binding.clPayType.setOnClickListener {
            viewModel.openPaymentDialog(PaymentChannelListener(this))
        }
    }
}
