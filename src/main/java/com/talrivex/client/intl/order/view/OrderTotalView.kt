/*
 * Displays an order's item count with its category and its price, both set together through
 * setTotal.
 */
package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.risk.CartPreviewLoader
import com.talrivex.client.intl.order.databinding.ViewOrderTotalBinding
import com.lorsalin.lib.lki18n.LKI18nKit

class OrderTotalView : ConstraintLayout {

    private lateinit var binding: ViewOrderTotalBinding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ViewOrderTotalBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setTotal(number: Int?, category: String?, price: String?) {
        // Joins the localized total label, a middle dot, the count and the category. A null number
        // or category becomes the text null in the string. For example, 3 and items give the
        // label, then · 3 items.
        binding.totalText.text = LKI18nKit.getString("order_detail_total", "----") + " \u00b7 " + number?.toString() + ' ' + category
        binding.totalPrice.text = CartPreviewLoader.pendingCartTag + " " + price
    }
}
