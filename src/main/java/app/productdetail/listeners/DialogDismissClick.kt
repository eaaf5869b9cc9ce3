package app.productdetail.listeners

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Closes a detail page's bottom sheet (the nutrition facts' done and close buttons, the sugar
 * dialog's close button).
 */
class DialogDismissClick(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
