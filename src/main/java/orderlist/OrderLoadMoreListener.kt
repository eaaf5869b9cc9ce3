package orderlist

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * The store order list's pull up: its case of the shared app.listeners.MultiListener, which hands
 * that case here.
 */
class OrderLoadMoreListener(val fragment: StoreOrderListFragment) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.getViewModel().getOrderListData(2)
    }
}
