/*
 * Retry action for the network error view: requests page 0 of the order list.
 */
package order.coupon

class ReloadOrderListAction(val fragment: OrderListCouponFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.getOrderListData(0)
    }
}
