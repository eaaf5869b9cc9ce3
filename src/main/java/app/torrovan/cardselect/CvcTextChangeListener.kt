package app.torrovan.cardselect

import com.stripe.android.view.StripeEditText

/**
 * CvcTextChangeListener
 *
 * Stores the CVC entered by the user.
 */
internal class CvcTextChangeListener(
    private val dialog: TorrovanAddCardDialog
) : StripeEditText.AfterTextChangedListener {
    /**
     * Runs on every edit, so the dialog always holds the raw CVC text as typed, including an empty
     * string.
     */
    override fun onTextChanged(text: String) {
        dialog.cvc = text
    }
}
