/*
 * Submit click handler that does no more than call OrderPreviewActivity.refreshPreview for its
 * activity.
 */
package app.order.preview

import android.view.View

import com.talrivex.client.intl.preview.OrderPreviewActivity

class SubmitOrderClickAction(private val activity: OrderPreviewActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        OrderPreviewActivity.refreshPreview(activity)
    }
}
