/*
 * Shows the order's rating level under a localized title, and setRate makes the whole view
 * clickable.
 */
package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrivex.client.intl.order.databinding.ViewOrderDetailRateBinding
import com.lorsalin.lib.lki18n.LKI18nKit

class OrderDetailRateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    val binding = ViewOrderDetailRateBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // localized title text
        binding.detailRateTitle.text = LKI18nKit.getString("order_detail_rate_title", "----")
    }

    /** The order's rating; a tap runs [onClick] (the rating's details). */
    fun setRate(levelName: String, onClick: () -> Unit) {
        binding.detailRateText.text = levelName
        // The listener is set on this view rather than a child, so a tap anywhere on it runs
        // onClick; each call replaces the previous listener.
        setOnClickListener { onClick() }
    }
}
