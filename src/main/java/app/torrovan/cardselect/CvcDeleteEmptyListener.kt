package app.torrovan.cardselect

import com.stripe.android.view.StripeEditText

/**
 * CvcDeleteEmptyListener
 *
 * Sends the keyboard focus back to the expiration field when the user presses delete on an empty CVC field.
 */
internal class CvcDeleteEmptyListener(private val dialog: TorrovanAddCardDialog) :
    StripeEditText.DeleteEmptyListener {
    /**
     * Called only when delete is pressed with the CVC already empty, so typed text is never lost
     * by the focus move.
     */
    override fun onDeleteEmpty() {
        dialog.etExpiry.requestFocus()
    }
}
