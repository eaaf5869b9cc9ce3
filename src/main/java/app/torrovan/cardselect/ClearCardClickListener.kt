package app.torrovan.cardselect

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.text.ApplicationHolder
import com.talrivex.client.i.R

/**
 * The add-card dialog's clear button: empties the form (the dialog's case of the merged
 * app.errors.DialogClickHandler).
 */
class ClearCardClickListener(private val dialog: TorrovanAddCardDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.apply {
            // The form is reset only in submit state 0; in any other state the click does nothing.
            if (submitButton.getCurrentState() == 0) {
                setupTexts()
                binding.imgClearCardNumber.visibility = if (TextUtils.isEmpty("")) View.INVISIBLE else View.VISIBLE
                etCardNumber.requestFocus()
                // The fields, validity flags and text boxes are cleared together so the validity
                // flags match the emptied inputs.
                cardNumber = ""
                expiryDate = ""
                cvc = ""

                cardNumberValid = false
                expiryValid = false
                cvcValid = false

                etCardNumber.setText(cardNumber)
                etExpiry.setText(expiryDate)
                etCvc.setText(cvc)

                binding.tvCardNumberErrorTips.visibility = View.GONE
                binding.tvExpiryErrorTips.visibility = View.GONE
                binding.tvCvcErrorTips.visibility = View.GONE

                // Resolve the running application through ActivityThread when it is not known yet
                if (ApplicationHolder.application == null) {
                    // Reflection failure is only printed; the getDrawable call below then gets a
                    // null context and the cast throws.
                    try {
                        ApplicationHolder.application = Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null) as Application
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Uses the application context, not the dialog's, for the grey button background.
                binding.llBtnContainer.background = ContextCompat.getDrawable(
                    ApplicationHolder.application as Context, R.drawable.pay_2c2p_bg_grey_btn)
            }
        }
    }
}
