/*
 * Provides a plus/minus quantity stepper. The add and reduce clicks move count by one within
 * min..max, show it in tvNum, refresh the icons and then pass the clicked view and new count to
 * onCountChangeListener. resetWithCount sets count from outside without calling the listener.
 */
package com.talrivex.client.intl.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.databinding.WidgetQuantityModifierBinding

class QuantityModifyView : FrameLayout {
    val binding: WidgetQuantityModifierBinding
    var onCountChangeListener: ((View?, Int) -> Unit)? = null
    var min = DEFAULT_VALUE
    var max = 0
    var count = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, -1) {
        binding = WidgetQuantityModifierBinding.inflate(LayoutInflater.from(context), this@QuantityModifyView, true)
        binding.ivActionAdd.setOnClickListener {
            // Count stays within min and max; the icons also reflect
            // the limits.
            if (count >= max) return@setOnClickListener
            ++count
            binding.tvNum.text = count.toString()
            updateButtons()
            onCountChangeListener?.invoke(it, count)
        }
        binding.ivActionReduce.setOnClickListener {
            // Example: with min 0 and count 1, one tap lowers count to 0 and swaps the reduce icon
            // to its disabled form, and a second tap returns here early.
            if (count <= min) return@setOnClickListener
            --count
            binding.tvNum.text = count.toString()
            updateButtons()
            onCountChangeListener?.invoke(it, count)
        }
        updateButtons()
        max = Int.MAX_VALUE
        count = 1
    }

    /**
     * Also restores the limits to 0 and Int.MAX_VALUE, undoing any min or max set on the fields
     * before.
     */
    fun resetWithCount(count: Int) {
        this.max = Int.MAX_VALUE
        this.min = DEFAULT_VALUE
        this.count = count
        binding.tvNum.text = count.toString()
        updateButtons()
    }

    /**
     * Changes only the icons. Taps past a limit are stopped by the early returns in the click
     * listeners, not by disabling the views.
     */
    private fun updateButtons() {
        binding.ivActionAdd.setImageResource(if (count >= max) R.drawable.icon_add_disable else R.drawable.icon_add)
        binding.ivActionReduce.setImageResource(if (count <= min) R.drawable.icon_reduce_disable else R.drawable.icon_reduce)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
