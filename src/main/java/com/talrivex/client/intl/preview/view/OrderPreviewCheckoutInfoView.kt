/*
 * Shows the order total bar of the preview screen and sets whether the checkout button is enabled.
 * bindPreviewBean copies the bottom-area labels from a PreviewResultBean and shows the sale total.
 * It shows the initial total, struck through, only when the two totals differ. The button state
 * also reads the payment method held by the OrderPreviewModel that ViewModelProvider returns for
 * the hosting ViewModelStoreOwner. That value is read once per call, so the button reflects the
 * method as of the last bind.
 */
package com.talrivex.client.intl.preview.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.preview.OrderPreviewModel
import com.talrivex.client.intl.preview.bean.PreviewResultBean
import com.talrivex.client.intl.preview.databinding.ViewOrderPreviewCheckoutInfoBinding

import app.order.preview.PriceFormatter

class OrderPreviewCheckoutInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, -1) {

    /**
     * Resolved on first access; the view's context must be a ViewModelStoreOwner, otherwise the
     * cast throws ClassCastException.
     */
    private val _viewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner)[OrderPreviewModel::class.java]
    }

    val viewModel get() = _viewModel
    val binding: ViewOrderPreviewCheckoutInfoBinding =
        ViewOrderPreviewCheckoutInfoBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindPreviewBean(previewBean: PreviewResultBean) {
        // With no config or no bottom area, the labels keep whatever text they already had.
        previewBean.previewContentConfig?.bottomArea?.let {
            binding.tvStrOrderTotal.text = it.totalDesc
            binding.btnCheckout.text = it.checkOutBtn
        }
        // Hidden first so that rebinding with equal totals removes a strike-through left from an
        // earlier bind.
        binding.tvTotalPriceOrigin.visibility = View.GONE
        if (previewBean.salesTotalPrice != previewBean.initalTotalAmount) {
            binding.tvTotalPriceOrigin.visibility = View.VISIBLE
            // Assigning the flags replaces any flags the paint already had with exactly these two.
            binding.tvTotalPriceOrigin.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            binding.tvTotalPriceOrigin.text = PriceFormatter.formatPrice(previewBean.initalTotalAmount, null)
        }
        binding.tvTotalPriceReal.text = PriceFormatter.formatPrice(previewBean.salesTotalPrice, null)
        val paymentMethod: PaymentMethod? = viewModel.paymentMethod.value
        // Enabled when a payment method is set, or when the sale total is exactly 0.0, so a
        // zero-total order needs no method.
        binding.btnCheckout.isEnabled = paymentMethod != null || previewBean.salesTotalPrice == 0.0
    }
}
