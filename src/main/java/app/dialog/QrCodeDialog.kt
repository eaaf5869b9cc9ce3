/*
 * Displays an order code with its title and a tip, plus a QR image that renderQrCode draws from
 * qrContent; all four fields must be set before setupView binds the layout.
 */
package app.dialog

import android.view.View
import app.dialog2.BaseBottomSheetDialog
import com.talrivex.client.i.R
import com.talrivex.client.intl.order.databinding.DialogQrCodeBinding

class QrCodeDialog : BaseBottomSheetDialog(R.layout.dialog_qr_code) {

    lateinit var binding: DialogQrCodeBinding

    var orderCode: String? = ""
    var qrContent: String? = ""
    var orderCodeTitle: String? = ""
    var qrTip: String? = ""

    override fun setupView(view: View) {
        binding = DialogQrCodeBinding.bind(view)
        binding.orderCodeText.setText(orderCodeTitle)
        binding.orderQrCodeTipText.setText(qrTip)
        binding.orderCode.text = orderCode

        renderQrCode(binding.orderQrCode, qrContent)
    }
}
