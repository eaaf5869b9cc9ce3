/*
 * Recreates the preview view model only when the flag is true and the activity is neither
 * finishing nor destroyed.
 */
package app.order.preview

import com.talrivex.client.intl.preview.OrderPreviewActivity

class PreviewRecreateCallback(private val activity: OrderPreviewActivity) : (Boolean)-> Unit {
    override fun invoke(b: Boolean) {
            if (!activity.isDestroyed && !activity.isFinishing && b) {
                activity.viewModel.create()
            }
        }


}
