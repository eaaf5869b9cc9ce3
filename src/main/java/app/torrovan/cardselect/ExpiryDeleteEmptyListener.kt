package app.torrovan.cardselect

import com.stripe.android.view.StripeEditText

/**
 * ExpiryDeleteEmptyListener
 *
 * Sends the keyboard focus back to the number field when the user presses delete on an empty expiry field.
 */
internal class ExpiryDeleteEmptyListener(private val dialog: TorrovanAddCardDialog) :
    StripeEditText.DeleteEmptyListener {
    /**
     * Called only when the expiry field is already empty, handing the next delete on to the card
     * number.
     */
    override fun onDeleteEmpty() {
        dialog.etCardNumber.requestFocus()
    }
}
