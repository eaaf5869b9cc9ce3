package app.order.preview

import android.view.View

import com.talrivex.client.intl.preview.OrderPreviewActivity

class CheckoutClickAction(private val activity: OrderPreviewActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // Same behaviour as the other preview click actions.
        OrderPreviewActivity.refreshPreview(activity)
    }
}
