package app.dialog

import android.view.View

/**
 * The cancel button of a [ContentDialog]: the dialog's case of the shared app.observers.ClickRouter,
 * which hands that case here.
 */
class ContentDialogCancelListener(val dialog: ContentDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismissDialog()
    }
}
