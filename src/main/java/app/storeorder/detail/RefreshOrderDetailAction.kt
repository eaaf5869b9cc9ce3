package app.storeorder.detail

import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity

/**
 * Callable action that reloads the order detail through the view model; it throws if storeDetail
 * or its id is null.
 */
class RefreshOrderDetailAction(private val activity:OrderDetailStoreActivity):()->Unit {

    override fun invoke() {
        activity.viewModel.orderDetail(activity.storeDetail?.id!!)
    }
}
