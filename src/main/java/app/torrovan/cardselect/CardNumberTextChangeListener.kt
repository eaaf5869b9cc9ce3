package app.torrovan.cardselect

import android.text.TextUtils
import android.view.View
import com.stripe.android.view.StripeEditText

/**
 * CardNumberTextChangeListener
 *
 * Stores the card number without whitespace and shows the clear button while the field holds text.
 */
internal class CardNumberTextChangeListener(
    private val dialog: TorrovanAddCardDialog
) : StripeEditText.AfterTextChangedListener {
    override fun onTextChanged(text: String) {
        dialog.cardNumber = text
        if(text.contains(" ")){
            // Removes all whitespace, not just spaces, so length checks see only digits; "4242
            // 4242 4242 4242" becomes 16 characters.
            dialog.cardNumber = text.replace("\\s".toRegex(), "")
        }

        // Tested on the stripped number, so a field holding only spaces counts as empty and hides
        // the clear button.
        val hasBeenInput = !TextUtils.isEmpty(dialog.cardNumber)

        dialog.binding.imgClearCardNumber.visibility = if (hasBeenInput) View.VISIBLE else View.INVISIBLE
    }
}
