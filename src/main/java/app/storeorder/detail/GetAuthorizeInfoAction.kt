/*
 * Callable action that asks the order-detail view model for authorization info, passing the fixed
 * argument 6.
 */
package app.storeorder.detail

import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity

class GetAuthorizeInfoAction(private val activity: OrderDetailStoreActivity):()->Unit {

    override fun invoke() {
        activity.viewModel.getAuthorizeInfo(6)
    }

}
