/*
 * Shows a pickup code, its number text and a QR image drawn from a content string. The layout is
 * inflated at construction and bindData sets all three.
 */
package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.renderQrCode
import com.talrivex.client.intl.order.databinding.ViewOrderDetailQrCodeBinding

class OrderDetailQrCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    val binding = ViewOrderDetailQrCodeBinding.inflate(LayoutInflater.from(context), this, true)

    /** The pickup code, its number text and the QR code of [qrContent]. */
    fun bindData(qrCodeNo: String?, qrNumberText: String?, qrContent: String?) {
        binding.qrCodeNo.text = qrCodeNo
        binding.qrNumberText.text = qrNumberText
        // renderQrCode draws qrContent into the qrCode view; a null content is passed on
        // unchanged.
        renderQrCode(binding.qrCode, qrContent)
    }
}
