/*
 * Reloads page 1 of the order list only when the callback reports true.
 */
package order.coupon

class ReloadOnConfirmAction(val fragment: OrderListCouponFragment) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            fragment.viewModel.getOrderListData(1)
        }
    }
}
