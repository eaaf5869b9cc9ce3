package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrivex.client.intl.order.databinding.ViewOrderDetailQrCodeBinding

/**
 * Holds only the inflated layout; callers fill it through binding.
 */
class OrderDetailQrCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * Attached to this view on inflation.
     */
    val binding = ViewOrderDetailQrCodeBinding.inflate(LayoutInflater.from(context), this, true)
}
