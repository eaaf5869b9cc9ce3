/*
 * Forwards a cancel on the registered dialog interface to the wrapped WebDialog's cancel.
 */
package app.callbacks

import android.content.DialogInterface
import com.facebook.internal.WebDialog

class WebDialogCancelListener(private val dialog: WebDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface) {
        dialog.cancel()
    }
}
