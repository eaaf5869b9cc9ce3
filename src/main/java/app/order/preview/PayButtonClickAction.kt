/*
 * Pay button handler that refreshes the preview through OrderPreviewActivity.refreshPreview,
 * ignoring the clicked view.
 */
package app.order.preview

import android.view.View

import com.talrivex.client.intl.preview.OrderPreviewActivity

class PayButtonClickAction(private val activity: OrderPreviewActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        OrderPreviewActivity.refreshPreview(activity)
    }
}
