package app.refresh

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import order.coupon.OrderListCouponFragment

/**
 * The voucher order list's pull up: loads the next page (mode 2).
 */
class CouponLoadMoreListener(val fragment: OrderListCouponFragment) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.viewModel.getOrderListData(2)
    }
}
