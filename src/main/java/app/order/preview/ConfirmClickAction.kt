/*
 * Confirm click handler; it only calls OrderPreviewActivity.refreshPreview with the owning
 * activity, ignoring the view.
 */
package app.order.preview

import android.view.View

import com.talrivex.client.intl.preview.OrderPreviewActivity

class ConfirmClickAction(private val activity: OrderPreviewActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        OrderPreviewActivity.refreshPreview(activity)
    }
}
