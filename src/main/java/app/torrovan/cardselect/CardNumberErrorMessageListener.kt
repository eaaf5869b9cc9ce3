package app.torrovan.cardselect

import android.text.InputFilter
import android.view.View
import androidx.core.content.ContextCompat
import app.text.ApplicationHolder
import com.talrivex.client.i.R
import com.stripe.android.model.CardBrand
import com.stripe.android.view.StripeEditText

/**
 * CardNumberErrorMessageListener
 *
 * Handles the card-number validation, limits the CVC length according to the brand,
 * displays the appropriate error and updates the submit button.
 */
internal class CardNumberErrorMessageListener(
    private val dialog: TorrovanAddCardDialog
) : StripeEditText.ErrorMessageListener {
    override fun displayErrorMessage(message: String?) {
        if (message != null) {
            dialog.cardNumberValid = false
            dialog.binding.tvCardNumberErrorTips.visibility = View.VISIBLE
            dialog.binding.llCardNumberContainer.background = ContextCompat.getDrawable(ApplicationHolder.getApplication()!!,
                R.drawable.pay_2c2p_bg_rect_babyblue_solid_12_red_stroke
            )
        } else {
            dialog.cardNumberValid = true
            dialog.binding.tvCardNumberErrorTips.visibility = View.GONE
            dialog.binding.llCardNumberContainer.background = ContextCompat.getDrawable(ApplicationHolder.getApplication()!!,
                R.drawable.pay_2c2p_bg_rect_babyblue_solid_12
            )
        }
        // The brand length check and the error flag must both pass, so the CVC setup below runs
        // only once the number is complete and error-free.
        if (dialog.etCardNumber.cardBrand.isValidCardNumberLength(dialog.cardNumber) && dialog.cardNumberValid) {
            val brand = dialog.etCardNumber.cardBrand
            // Replaces any earlier filters, so the CVC cap always follows the most recently
            // detected brand.
            dialog.etCvc.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(dialog.etCardNumber.cardBrand.maxCvcLength)
            )


            // The label and the title both switch together, so they always show the same wording.
            val hint = if (brand == CardBrand.AmericanExpress) "CVV" else "CVC"
            dialog.etCvc.hint = hint
            dialog.binding.tvTitleCvc.text = hint

            // If the user has already put values in the cvc field, then validate now
            // To display the cvc error messages as soon as the brand is matched correctly
            if (brand != CardBrand.AmericanExpress && dialog.cvc.length>3) {
                if (dialog.etCardNumber.cardBrand.isValidCvc(dialog.cvc)) {
                    dialog.hideCvcError()
                } else {
                    dialog.showCvcError()
                }
            }
            // Runs each time a complete valid number is reported, which can pull focus back to the
            // expiry field.
            dialog.etExpiry.requestFocus()
        }

        // Called even when the number is incomplete, so a shortened number disables the button
        // again.
        dialog.updateSubmitButton()
    }
}
