/*
 * Shows the pickup option and additional request section of the order preview. At construction it
 * labels the section title, the dine-in and take-out options and the remark title from LKI18nKit
 * keys, passing "----" as the default text. It sets text only, with no listeners or checked state,
 * so selection handling lies outside this class.
 */
package com.talrivex.client.intl.preview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.talrivex.client.intl.preview.OrderPreviewModel
import com.talrivex.client.intl.preview.databinding.ViewOrderPreviewExtraInfoBinding
import com.lorsalin.lib.lki18n.LKI18nKit

class OrderPreviewExtraInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, -1) {

    /**
     * Resolved lazily from a context that must be a ViewModelStoreOwner; this class never reads it
     * itself.
     */
    private val _viewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner)[OrderPreviewModel::class.java]
    }

    val viewModel get() = _viewModel
    val binding: ViewOrderPreviewExtraInfoBinding =
        ViewOrderPreviewExtraInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Init blocks run in declaration order after the binding initializer, so every view referenced
     * here already exists.
     */
    init {
        binding.tvStrEatMethodTitle.text = LKI18nKit.getString("order_preview_pickup_option_title", "----")
        binding.rbDineIn.text = LKI18nKit.getString("order_preview_dine_in", "----")
        binding.rbTakeOut.text = LKI18nKit.getString("order_preview_take_out", "----")
        binding.tvStrRemarkTitle.text = LKI18nKit.getString("order_preview_additional_request_title", "----")
    }
}
