package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.q0_2
import com.talrivex.client.intl.order.databinding.ViewDetailRemarksBinding

/**
 * Shows the order remark under a localized title.
 */
class OrderDetailRemakesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    val binding = ViewDetailRemarksBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Runs after binding is initialised, since property initialisers precede this init block.
     */
    init {
        // localized title text
        q0_2.h(
            "order_detail_remarks_title", "key", "order_detail_remarks_title", "----",
            "getString(key, DEFAULT_VALUE)", binding.orderRemakesTitle
        )
    }

    /**
     * A null remark clears the text.
     */
    fun setData(remake: String?) {
        binding.orderRemakesText.text = remake
    }

}
