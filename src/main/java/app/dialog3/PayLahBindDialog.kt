/*
 * Shows a bottom-anchored dialog with a phone number field and fills its texts from LKI18nKit,
 * with "----" as the fallback. The confirm button's enabled state follows the field, and the close
 * icon dismisses the dialog. A confirm click is passed to PayLahNextClickListener along with this
 * dialog.
 */
package app.dialog3

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import com.talrivex.client.i.R
import com.talrivex.client.intl.pay.databinding.DialogPaylahBindBinding
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * Bottom sheet dialog for entering a phone number; the close icon dismisses it, the confirm button
 * goes on to the binding tips with the number.
 */
class PayLahBindDialog(context: Activity) : Dialog(
    context,
    R.style.Dialog_Bottom_NoMargin
) {

    companion object {
        const val ZERO = 0
    }

    /**
     * Inflated when the dialog is constructed, so the views exist before onCreate and can be read
     * from outside the dialog. They are attached to the window only when onCreate calls
     * setContentView.
     */
    val binding = DialogPaylahBindBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Zero decor padding plus a width equal to the full screen width makes the sheet span edge
        // to edge. The width comes from the system display metrics, not from the window.
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.decorView?.setPadding(ZERO, ZERO, ZERO, ZERO)
            it.attributes?.width = Resources.getSystem().displayMetrics.widthPixels
        }
        binding.tvTipTitle.text = LKI18nKit.getString("pay_paylah_bind_dialog_title", "----")
        binding.tvTipDesc.text = LKI18nKit.getString("pay_paylah_bind_dialog_desc", "----")
        binding.etPhoneNum.hint = LKI18nKit.getString("pay_paylah_bind_dialog_hint", "----")
        binding.btnNext.text = LKI18nKit.getString("common_ok", "----")
        binding.etPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit: the button is enabled only while the text is not null or
            // blank, so an input of "   " keeps it disabled. Before the first edit, the layout
            // decides whether the button is enabled.
            override fun afterTextChanged(s: Editable?) {
                binding.btnNext.isEnabled = !binding.etPhoneNum.text.isNullOrBlank()
            }

        })
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btnNext.setOnClickListener(PayLahNextClickListener(this))
    }

}
