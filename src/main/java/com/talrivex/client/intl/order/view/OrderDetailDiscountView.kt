/*
 * Lists an order's discount as a header with the promotion name and its deductPrice, followed by
 * one form row per item discount. setData can be called repeatedly, because it rebuilds the item
 * rows each time. Both kinds of amount use the same formatting, with a leading minus and the
 * pendingCartTag prefix.
 */
package com.talrivex.client.intl.order.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import app.risk.CartPreviewLoader

import app.order.preview.PriceFormatter

import com.talrivex.client.intl.order.databinding.ViewDetailDiscountBinding
import com.talrivex.client.intl.order.detail.store.bean.OrderDiscountBean

import java.math.RoundingMode
import java.text.DecimalFormat

class OrderDetailDiscountView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    lateinit var binding: ViewDetailDiscountBinding

    init {
        binding = ViewDetailDiscountBinding.inflate(LayoutInflater.from(context), this, true)
        orientation = VERTICAL
    }

    @SuppressLint("SetTextI18n")
    fun setData(discount: OrderDiscountBean?) {
        binding.discountTitle.text = discount?.promotionName
        // A null bean or a null deductPrice prints 0.00 instead of being formatted, so the line
        // reads as a zero deduction.
        val deductPrice = discount?.deductPrice?.toDouble()
        binding.discountPrice.text = "- ${CartPreviewLoader.pendingCartTag} ${if (deductPrice == null) "0.00" else PriceFormatter.format(DecimalFormat("0.00"), RoundingMode.FLOOR, deductPrice, "format.format(number)")}"
        // Rows added by an earlier call sit after index 0; with 3 children, removeViews(1, 2)
        // leaves only the inflated layout.
        if (childCount != 1){
           // keep the first child (the inflated layout), drop the previous item views
           removeViews(1, childCount - 1)
        }
        // A null or empty itemList adds no rows, leaving only the header.
        discount?.itemList?.forEach { item ->
            val orderCouponView = OrderDetailFormView(context)
            val itemDeductPrice = item.deductPrice?.toDouble()
            orderCouponView.setTexts(item.promotionName,
                "- ${CartPreviewLoader.pendingCartTag} ${if (itemDeductPrice == null) "0.00" else PriceFormatter.format(DecimalFormat("0.00"), RoundingMode.FLOOR, itemDeductPrice, "format.format(number)")}")
            addView(orderCouponView)
        }
    }
}
