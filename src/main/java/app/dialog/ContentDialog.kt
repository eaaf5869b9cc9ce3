/*
 * Shows a bottom-sheet dialog with an optional title, a message, a confirm button and a cancel
 * button. Callers fill the public fields or the chained setters first, and setupView then copies
 * them into the bound layout, so values changed after setupView runs are not shown. Confirm runs
 * onConfirm and then closes the dialog.
 */
package app.dialog

import android.view.View
import app.dialog2.BaseBottomSheetDialog
import com.talrivex.client.i.R
import com.talrivex.client.intl.order.databinding.DialogContectTextBinding
import com.lorsalin.lib.lki18n.LKI18nKit

class ContentDialog : BaseBottomSheetDialog(R.layout.dialog_contect_text) {

    lateinit var binding: DialogContectTextBinding
    var onConfirm: (() -> Unit)? = null

    var title: String = ""
    var content: String = ""
    private var rightText: String = ""
    var cancelText: String = ""
    var rightVisibility = View.VISIBLE

    override fun setupView(view: android.view.View) {
        binding = DialogContectTextBinding.bind(view)
        if (title.isNotEmpty()) {
            binding.title.visibility = View.VISIBLE
            binding.title.text = title
        }
        binding.content.text = content
        // An empty rightText falls back to the translated common_confirm text, and an empty
        // cancelText is handled the same way with common_cancel below.
        val confirmText = if (rightText.isNotEmpty()) rightText else LKI18nKit.getInstance().doGetString("common_confirm", "----")
        binding.right.text = confirmText

        if (cancelText.isNotEmpty()) {
            binding.cancel.text = cancelText
        } else {
            binding.cancel.text = LKI18nKit.getInstance().doGetString("common_cancel", "----")
        }
        binding.right.visibility = rightVisibility

        binding.right.setOnClickListener {
            // The callback runs before dismissal, so the dialog still closes when onConfirm is
            // null.
            onConfirm?.invoke()
            dismissDialog()
        }
        binding.cancel.visibility = View.VISIBLE
        // Cancel always shows and closes the dialog.
        binding.cancel.setOnClickListener(ContentDialogCancelListener(this))
    }

    fun setContent(content: String): ContentDialog {
        this.content = content
        return this
    }

    fun setRightText(rightText: String): ContentDialog {
        this.rightText = rightText
        return this
    }
}
