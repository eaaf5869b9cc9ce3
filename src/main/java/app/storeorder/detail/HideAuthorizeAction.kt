/*
 * Callable action that hides the authorization view in the order-detail layout, using GONE so it
 * also releases its layout space.
 */
package app.storeorder.detail

import android.view.View
import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity

class HideAuthorizeAction(private val activity: OrderDetailStoreActivity):()->Unit {

    override fun invoke() {
        activity.binding.authorize.visibility = View.GONE
    }
}
