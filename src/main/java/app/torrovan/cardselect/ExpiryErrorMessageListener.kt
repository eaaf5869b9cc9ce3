/*
 * Reacts to the validation result that the expiry field reports. A non-null message marks the
 * expiry invalid, shows the error tip and sets the red-stroked background; null reverses all
 * three. The dialog's isFormValid reads the flag written here, so updateSubmitButton has to run
 * after the flag is set.
 */
package app.torrovan.cardselect

import android.view.View
import androidx.core.content.ContextCompat
import app.text.ApplicationHolder
import com.talrivex.client.i.R
import com.stripe.android.view.StripeEditText

/**
 * ExpiryErrorMessageListener
 *
 * Shows the expiration error and, once a complete date is valid, moves the focus to the CVC field.
 */
internal class ExpiryErrorMessageListener(
    private val dialog: TorrovanAddCardDialog
) : StripeEditText.ErrorMessageListener {
    override fun displayErrorMessage(message: String?) {
        if (message != null) {
            dialog.expiryValid = false
            dialog.binding.tvExpiryErrorTips.visibility = View.VISIBLE
            dialog.etExpiry.background = ContextCompat.getDrawable(ApplicationHolder.getApplication()!!,
                R.drawable.pay_2c2p_bg_rect_babyblue_solid_12_red_stroke
            )
        } else {
            dialog.expiryValid = true
            dialog.binding.tvExpiryErrorTips.visibility = View.GONE
            dialog.etExpiry.background = ContextCompat.getDrawable(ApplicationHolder.getApplication()!!,
                R.drawable.pay_2c2p_bg_rect_babyblue_solid_12
            )
        }
        // Five characters is the complete MM/YY form. Focus moves to the CVC field only when the
        // date is both complete and valid, so an error on a partial date leaves focus in place.
        if (dialog.expiryDate.length == 5 && dialog.expiryValid) {
            dialog.etCvc.requestFocus()
        }

        // Runs on both branches, so the submit button follows every change of expiryValid.
        dialog.updateSubmitButton()
    }
}
