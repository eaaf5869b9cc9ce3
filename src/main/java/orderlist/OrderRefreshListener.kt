package orderlist

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * The store order list's pull down: its case of the shared app.callback2.TaskCallback, which
 * hands that case here.
 */
class OrderRefreshListener(val fragment: StoreOrderListFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.viewModel.getOrderListData(1)
        fragment.binding.refresh.setEnableLoadMore(true)
    }
}
