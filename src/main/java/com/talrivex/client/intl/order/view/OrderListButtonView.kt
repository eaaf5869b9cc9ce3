/*
 * Shows a row of six order action buttons and reports taps as ButtonType values. The constructor
 * inflates the layout and wires every button once. Later, setButtonState fills each button's label
 * and visibility from one BtnInfo, so the same view can be rebound for different orders. Each
 * click reads buttonClickListener at tap time, so a listener set after construction still gets
 * taps, and taps made before one is set are dropped.
 */
package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.talrivex.client.intl.order.bean.BtnInfo
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.databinding.ViewOrderListButtonBinding

class OrderListButtonView : LinearLayout {

    private lateinit var binding: ViewOrderListButtonBinding

    /**
     * The setter is private, so callers assign the listener through setButtonClickListener.
     */
    var buttonClickListener: ((ButtonType) -> Unit)? = null
        private set

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ViewOrderListButtonBinding.inflate(LayoutInflater.from(context), this, true)
        binding.orderPay.setOnClickListener { buttonClickListener?.invoke(ButtonType.PAY) }
        binding.orderQrCode.setOnClickListener { buttonClickListener?.invoke(ButtonType.CODE) }
        binding.deleteOrder.setOnClickListener { buttonClickListener?.invoke(ButtonType.DELETE) }
        binding.orderAgain.setOnClickListener { buttonClickListener?.invoke(ButtonType.AGAIN) }
        binding.orderComment.setOnClickListener { buttonClickListener?.invoke(ButtonType.COMMENT) }
        binding.orderInvoice.setOnClickListener { buttonClickListener?.invoke(ButtonType.INVOICE) }
    }

    /**
     * Hidden buttons use GONE rather than INVISIBLE, so they give up their space in the row; for
     * example, a false payFlag collapses the pay button entirely and the remaining buttons close
     * the gap.
     */
    fun visibilityOf(isVisible: Boolean): Int {
        return if (isVisible) View.VISIBLE else View.GONE
    }

    fun setButtonClickListener(listener: (ButtonType) -> Unit) {
        buttonClickListener = listener
    }

    fun setButtonState(state: BtnInfo) {
        binding.orderPay.text = state.payDesc
        binding.orderPay.visibility = visibilityOf(state.payFlag)

        binding.orderQrCode.text = state.qrDesc
        binding.orderQrCode.visibility = visibilityOf(state.qrFlag)

        binding.deleteOrder.text = state.deleteDesc
        binding.deleteOrder.visibility = visibilityOf(state.deleteFlag)

        binding.orderAgain.text = state.againDesc
        binding.orderAgain.visibility = visibilityOf(state.againFlag)

        binding.orderComment.text = state.commentDesc
        binding.orderComment.visibility = visibilityOf(state.commentFlag)

        binding.orderInvoice.text = state.invoiceDesc
        binding.orderInvoice.visibility = visibilityOf(state.invoiceFlag)
    }
}
