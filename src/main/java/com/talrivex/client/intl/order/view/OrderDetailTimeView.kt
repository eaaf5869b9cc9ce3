/*
 * Shows when an order was placed and, if known, when it finished, each under a localized label.
 * setTimes always writes the placed time and reveals the finish row only for a non-null finish
 * time.
 */
package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrivex.client.intl.order.databinding.ViewOrderTimeBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.lorsalin.lib.lki18n.LKI18nKit

class OrderDetailTimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    val binding = ViewOrderTimeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // localized labels
        binding.orderPlacedText.text = LKI18nKit.getString("order_detail_create_time", "----")

        binding.orderFinishText.text = LKI18nKit.getString("order_detail_finish_time", "----")
    }

    /**
     * Both times use the English pattern day/month/year with a 12-hour clock and an AM or PM
     * marker.
     */
    fun setTimes(createTime: Date, finishedTime: Date?) {
        binding.orderPlacedTime.text = createTime.let {
            SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH)?.format(createTime)
        } ?: "00/00/0000 00:00:00"

        // A null finish time leaves finishTime's visibility as the layout or an earlier call left
        // it.
        if (finishedTime != null){
            binding.finishTime.visibility = View.VISIBLE
            binding.orderFinishTime.text = SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH)?.format(finishedTime)
        }
    }
}
