package app.dialog2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.talrivex.client.i.R

/**
 * Outline of the alert dialog's view: a rectangle with the dialog's rounded corners, so the view
 * clips its content to them.
 */
class DialogOutlineProvider(private val dialog: PlatformAlertDialog) : ViewOutlineProvider() {
  override fun getOutline(view: View, outline: Outline) {
    val radius = dialog.resources.getDimension(R.dimen.platformAlertDialogCornerRadius)
    outline.setRoundRect(0, 0, view.width, view.height, radius)
  }
}
