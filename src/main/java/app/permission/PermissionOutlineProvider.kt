package app.permission

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.talrivex.client.i.R

/**
 * Outline of the permission dialog's view: a rectangle with rounded corners that the view clips to.
 */
class PermissionOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = view.resources.getDimension(R.dimen.platformAlertDialogCornerRadius)
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
