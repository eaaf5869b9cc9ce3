/*
 * Ignores its Boolean argument and always asks the activity's view model to preview again.
 */
package app.order.preview

import com.talrivex.client.intl.preview.OrderPreviewActivity

class RefreshPreviewAction(private val activity: OrderPreviewActivity) : (Boolean) -> Unit {
    override fun invoke(update: Boolean) {
        activity.viewModel.preview()
    }
}
