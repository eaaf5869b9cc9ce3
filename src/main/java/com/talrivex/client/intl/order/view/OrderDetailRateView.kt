package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.q0_2
import com.talrivex.client.intl.order.databinding.ViewOrderDetailRateBinding

/**
 * Title text is applied once during construction; no other state is kept.
 */
class OrderDetailRateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    val binding = ViewOrderDetailRateBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Runs after binding is initialised, since property initialisers precede this init block.
     */
    init {
        // localized title text
        q0_2.h(
            "order_detail_rate_title", "key", "order_detail_rate_title", "----",
            "getString(key, DEFAULT_VALUE)", binding.detailRateTitle
        )
    }
}
