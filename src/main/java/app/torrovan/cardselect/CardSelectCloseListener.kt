package app.torrovan.cardselect

import android.view.View

/**
 * The saved-card sheet's close button (the sheet's case of the merged app.errors.ClickHandler).
 */
class CardSelectCloseListener(private val dialog: CardSelectDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The dialog closes and confirms only while the pay button is idle, so a tap during
        // payment does nothing.
        if (dialog.isPayButtonIdle()) {
            dialog.dismiss()
            dialog.onConfirm?.invoke()
        }
    }
}
