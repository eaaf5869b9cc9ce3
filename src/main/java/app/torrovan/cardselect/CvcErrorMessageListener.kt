package app.torrovan.cardselect

import com.stripe.android.view.StripeEditText

/**
 * CvcErrorMessageListener
 *
 * Shows or hides the CVC error and refreshes the submit button.
 */
internal class CvcErrorMessageListener(
    private val dialog: TorrovanAddCardDialog
) : StripeEditText.ErrorMessageListener {
    override fun displayErrorMessage(message: String?) {
        if (message != null) {
            dialog.showCvcError()
        } else {
            dialog.hideCvcError()
        }

        // Runs in both branches, so the button also re-enables once an error clears.
        dialog.updateSubmitButton()
    }
}
