/*
 * Shows a left and a right text side by side in an inflated row layout, with setTexts filling
 * both.
 */
package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrivex.client.intl.order.databinding.ViewDetailFormBinding

class OrderDetailFormView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateBinding()
    }

    /**
     * Each constructor assigns this through inflateBinding, so it is set before setTexts can run.
     */
    lateinit var binding: ViewDetailFormBinding

    fun inflateBinding() {
        binding = ViewDetailFormBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setTexts(left: String?, right: String?) {
        binding.leftText.text = left
        binding.rightText.text = right
    }
}
