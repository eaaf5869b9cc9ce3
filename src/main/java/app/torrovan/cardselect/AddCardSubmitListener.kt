package app.torrovan.cardselect

import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.dialog.TorrovanButton

/**
 * The add-card dialog's pay button: hands the card number, expiry month and year and CVC to
 * onConfirm once the form is valid (the dialog's case of the merged app.listeners.ForwardingCallback).
 */
class AddCardSubmitListener(private val dialog: TorrovanAddCardDialog) : TorrovanButton.ActionListener {
    override fun onAction() {
        if (dialog.isFormValid()) {
            // Month and year are cleared first so a date without "/" leaves them empty, not stale
            // from an earlier confirm.
            dialog.expiryMonth = ""
            dialog.expiryYear = ""
            try {
                // the expiry date is entered as month and year separated by "/"
                val parts = dialog.expiryDate.split("/")
                dialog.expiryMonth = parts[0]
                dialog.expiryYear = parts[1]
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs even when the split failed; for "12/27" the month is "12" and the year "27".
            dialog.onConfirm?.invoke(dialog.cardNumber, dialog.expiryMonth, dialog.expiryYear, dialog.cvc)
        }
    }
}
