/*
 * Shows a fixed panel of pickup instructions: three numbered steps, each with a short label and a
 * longer text, all filled from I18n keys once in the constructor. Nothing updates the text
 * afterwards, so a language change appears only when the view is inflated again.
 */
package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrivex.client.intl.i18n.I18n
import com.talrivex.client.intl.order.databinding.ViewOrderTipBinding

class OrderTipView : ConstraintLayout {

    private lateinit var binding: ViewOrderTipBinding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ViewOrderTipBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tipTitle.text = I18n.getString("order_detail_pickup_tip_title")
        binding.step1.text = I18n.getString("order_detail_pickup_tip_step1")
        binding.step2.text = I18n.getString("order_detail_pickup_tip_step2")
        binding.step3.text = I18n.getString("order_detail_pickup_tip_step3")
        binding.step1Text.text = I18n.getString("order_detail_pickup_tip_step1_text")
        binding.step2Text.text = I18n.getString("order_detail_pickup_tip_step2_text")
        binding.step3Text.text = I18n.getString("order_detail_pickup_tip_step3_text")
    }
}
