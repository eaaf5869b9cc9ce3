/*
 * Shows the discount summary section of the order preview. Its two labels, the applied-discount
 * tip and the total caption, are set once at construction from LKI18nKit keys, with "----" passed
 * as the default text. Nothing here updates them afterwards.
 */
package com.talrivex.client.intl.preview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.talrivex.client.intl.preview.OrderPreviewModel
import com.talrivex.client.intl.preview.databinding.ViewOrderPreviewDiscountInfoBinding
import com.lorsalin.lib.lki18n.LKI18nKit

class OrderPreviewDiscountInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, -1) {

    /**
     * Same lazily resolved OrderPreviewModel as the sibling views; it is never read in this class,
     * so the ViewModelStoreOwner cast happens only if a caller uses viewModel.
     */
    private val _viewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner)[OrderPreviewModel::class.java]
    }

    val viewModel get() = _viewModel
    val binding: ViewOrderPreviewDiscountInfoBinding =
        ViewOrderPreviewDiscountInfoBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * Runs after the property initializers above, so binding is already inflated and attached when
     * the labels are written.
     */
    init {
        binding.tvDiscountTip.text = LKI18nKit.getString("order_preview_best_discount_applied_tip", "----")
        binding.tvStrCostTotal.text = LKI18nKit.getString("common_total","----")

    }
}
