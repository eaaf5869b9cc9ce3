/*
 * Reloads the coupon order detail through the activity's view model using the bean's id, which
 * must be non-null or the call throws.
 */
package app.order.coupon

import com.talrivex.client.intl.order.detail.coupon.CouponOrderDetailBean
import com.talrivex.client.intl.order.detail.coupon.OrderDetailCouponActivity

class CouponRefreshAction(
    private val activity: OrderDetailCouponActivity,
    private val bean: CouponOrderDetailBean
) : (
    () -> Unit
) {
    override fun invoke() {
        activity.viewModel.detailData(bean.id!!)
    }
}
