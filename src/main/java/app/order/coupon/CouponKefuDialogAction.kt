/*
 * Click handler that opens a content dialog showing the coupon bean's tip title and text, with its
 * right button hidden.
 */
package app.order.coupon

import android.view.View
import app.dialog.ContentDialog
import com.talrivex.client.intl.order.detail.coupon.CouponOrderDetailBean
import com.talrivex.client.intl.order.detail.coupon.OrderDetailCouponActivity

class CouponKefuDialogAction(
    private val bean: CouponOrderDetailBean,
    private val activity: OrderDetailCouponActivity
) : (
    (
        View
    ) -> Unit
) {
    override fun invoke(view: View) {
        ContentDialog().apply {
            // Null tip fields fall back to empty text.
            title = bean.tipTitle ?: ""
            content = bean.tipInfo ?: ""
            rightVisibility = View.GONE
        }.show(activity.supportFragmentManager, "coupon_kefu_dialog")
    }
}
