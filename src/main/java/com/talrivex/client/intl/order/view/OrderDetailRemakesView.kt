/*
 * Shows an order's remarks below a localized title; setData writes the given string, null
 * included, straight into the text view.
 */
package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrivex.client.intl.order.databinding.ViewDetailRemarksBinding
import com.lorsalin.lib.lki18n.LKI18nKit

class OrderDetailRemakesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    /**
     * Inflated and attached to this view at construction, so init and setData can use it.
     */
    val binding = ViewDetailRemarksBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // localized title text
        binding.orderRemakesTitle.text = LKI18nKit.getString("order_detail_remarks_title", "----")
    }

    fun setData(remake: String?) {
        binding.orderRemakesText.text = remake
    }

}
