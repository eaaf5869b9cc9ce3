/*
 * Renders the row of order detail action buttons and turns taps into ButtonType events. The click
 * handlers for all six buttons are wired once in init, each to a fixed type. They read
 * buttonClickListener only at tap time, so the listener may be set or swapped at any point
 * afterwards. setButtonState then sets each button's label and shows the button only when its flag
 * is true.
 */
package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.talrivex.client.intl.order.bean.BtnInfo
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.databinding.ViewOrderDetailButtonBinding

class OrderDetailButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: ViewOrderDetailButtonBinding

    /**
     * This is null until set, and taps before then are ignored by the safe call.
     */
    @JvmField
    var buttonClickListener: ((ButtonType) -> Unit)? = null

    init {
        binding = ViewOrderDetailButtonBinding.inflate(LayoutInflater.from(context), this, true)
        binding.qrCode.setOnClickListener {
            buttonClickListener?.invoke(ButtonType.CODE)
        }
        binding.pay.setOnClickListener {
            buttonClickListener?.invoke(ButtonType.PAY)
        }
        binding.cancel.setOnClickListener {
            buttonClickListener?.invoke(ButtonType.CANCEL)
        }
        binding.again.setOnClickListener {
            buttonClickListener?.invoke(ButtonType.AGAIN)
        }
        binding.rate.setOnClickListener {
            // The rate button reports COMMENT, matching the comment fields it reads from BtnInfo.
            buttonClickListener?.invoke(ButtonType.COMMENT)
        }
        binding.invoice.setOnClickListener {
            buttonClickListener?.invoke(ButtonType.INVOICE)
        }
    }

    fun setButtonClickListener(listener: (ButtonType) -> Unit) {
        buttonClickListener = listener
    }

    /**
     * Only an explicit true shows a view; false and null both give GONE, which also frees the
     * view's layout space.
     */
    fun toVisibility(b:Boolean?) : Int{
        return if(b == true) View.VISIBLE else View.GONE
    }

    /**
     * A null state clears every label and hides all six buttons.
     */
    fun setButtonState(state:BtnInfo?) {
        binding.pay.text = state?.payDesc
        binding.pay.visibility = toVisibility(state?.payFlag)

        binding.qrCode.text = state?.qrDesc
        binding.qrCode.visibility = toVisibility(state?.qrFlag)

        binding.cancel.text = state?.cancelDesc
        binding.cancel.visibility = toVisibility(state?.cancelFlag)

        binding.again.text = state?.againDesc
        binding.again.visibility = toVisibility(state?.againFlag)

        binding.rate.text = state?.commentDesc
        binding.rate.visibility = toVisibility(state?.commentFlag)

        binding.invoice.text = state?.invoiceDesc
        binding.invoice.visibility = toVisibility(state?.invoiceFlag)
    }
}
