/*
 * Acts as a Boolean callback that opens the coupon detail route for one order as a popup, then
 * closes the checkout activity.
 */
package app.voucher.checkout

import com.talrivex.client.intl.voucher.member.MemberCheckoutActivity
import com.alibaba.android.arouter.launcher.ARouter

class CouponDetailRouteAction(
    private val orderId: String,
    private val activity: MemberCheckoutActivity
) : (Boolean) -> Unit {
    /**
     * The isBind argument is not read, so both true and false navigate the same way.
     */
    override fun invoke(isBind: Boolean) {
        ARouter.getInstance().build("/order/coupon/detail")
            .withString("orderId", orderId)
            .withString("popup", "1")
            .navigation()
        activity.finish()
    }
}
