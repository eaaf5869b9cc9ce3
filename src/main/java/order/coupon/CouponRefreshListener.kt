package order.coupon

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * The voucher order list's pull down: its case of the shared app.handlers.MultiActionHandler,
 * which hands that case here.
 */
class CouponRefreshListener(val fragment: OrderListCouponFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.viewModel.getOrderListData(1)
        fragment.binding.refresh.setEnableLoadMore(true)
    }
}
