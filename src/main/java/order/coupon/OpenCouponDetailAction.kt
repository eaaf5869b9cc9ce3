/*
 * Opens the coupon order detail route, passing the row's id as orderId; the id must be non-null.
 */
package order.coupon

import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.order.list.coupon.bean.CouponOrderListItemBean

object OpenCouponDetailAction : (CouponOrderListItemBean) -> Unit {
    override fun invoke(bean: CouponOrderListItemBean) {
        ARouter.getInstance().build("/order/coupon/detail").also {
            it.extras.putString("orderId", bean.id!!)
        }.navigation()
    }
}
