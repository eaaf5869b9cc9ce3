/*
 * Shows the refunded amount and refund time under a localized title. setRefundInfo turns the
 * amount into a prefixed two-decimal string and puts the formatted time into a localized text.
 * Either input being null gives a fixed zero value instead.
 */
package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.order.preview.PriceFormatter
import app.risk.CartPreviewLoader
import com.talrivex.client.intl.order.databinding.ViewDetailRefundBinding
import com.lorsalin.lib.lki18n.LKI18nKit
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderDetailRefundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    val binding = ViewDetailRefundBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // localized title text
        binding.orderRefundTitle.text = LKI18nKit.getString("order_detail_refund_title", "----")
    }

    fun setRefundInfo(refundedAmount: BigDecimal?, refundedTime: Date?) {
        // A null amount skips PriceFormatter and shows the literal 0.00 after the prefix.
        val amount = refundedAmount?.toDouble()
        binding.orderRefundPrice.text = CartPreviewLoader.pendingCartTag + (
            if (amount != null) PriceFormatter.format(
                DecimalFormat("0.00"), RoundingMode.FLOOR, amount, "format.format(number)"
            ) else "0.00"
        )
        binding.orderRefundTime.text = LKI18nKit.getInstance().doGetString(
            "order_detail_refund_text",
            "----",
            refundedTime?.let {
                // Formats in English as day/month/year with a 12-hour clock and an AM or PM
                // marker; a null time falls back to the zero placeholder.
                SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH)?.format(refundedTime)
            } ?: "00/00/0000 00:00:00"
        )
    }
}
