/*
 * Callable action that requests the rating for the activity's current order through its view
 * model.
 */
package app.storeorder.detail

import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity

class GetOrderRateAction(private val activity: OrderDetailStoreActivity):()->Unit {

    override fun invoke() {
        activity.viewModel.getOrderRate(activity.orderId)
    }

}
