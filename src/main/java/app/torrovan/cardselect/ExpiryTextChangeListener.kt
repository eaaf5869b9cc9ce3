package app.torrovan.cardselect

import com.stripe.android.view.StripeEditText

/**
 * ExpiryTextChangeListener
 *
 * Stores the expiry date entered by the user.
 */
internal class ExpiryTextChangeListener(
    private val dialog: TorrovanAddCardDialog
) : StripeEditText.AfterTextChangedListener {
    /**
     * Keeps the formatted text as typed, so a complete date is five characters, which the expiry
     * checks depend on.
     */
    override fun onTextChanged(text: String) {
        dialog.expiryDate = text
    }
}
