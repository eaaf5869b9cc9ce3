/*
 * Deletes the given coupon order through the fragment's view model; the order's id must be
 * non-null.
 */
package order.coupon

import com.talrivex.client.intl.order.list.coupon.bean.CouponOrderListItemBean

class DeleteCouponOrderAction(
    val fragment: OrderListCouponFragment,
    val order: CouponOrderListItemBean
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.deleteOrder(order.id!!)
    }
}
