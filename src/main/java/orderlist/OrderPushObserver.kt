package orderlist

import androidx.lifecycle.Observer
import app.net.Logger
import com.talrivex.client.intl.push.bean.PushBean

/**
 * Pushes to the store order list: its case of the shared app.home.relay.TaggedObserver, which
 * hands that case here.
 */
class OrderPushObserver(val fragment: StoreOrderListFragment) : Observer<PushBean> {
    override fun onChanged(value: PushBean) {
        val message: PushBean? = value
        Logger.log(3, "order_list_store_pushBean")
        // A push without an order id is logged but triggers no reload; a matching one
        // reloads from page 1.
        if (message?.entity?.orderId != null) {
            fragment.viewModel.getOrderListData(1)
        }
    }
}
