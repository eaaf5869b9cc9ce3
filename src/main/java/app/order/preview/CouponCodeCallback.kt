/*
 * Takes a coupon code from a route result and stores it on the view model promotion that matches
 * the discount type given at construction, then re-runs the preview. Results that are not strings,
 * blank codes and rejections change nothing.
 */
package app.order.preview

import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.databinding.ActivityOrderPreviewBinding
import com.talrivex.client.intl.preview.view.adjust.DiscountType
import app.bridge.callback.RouteCallback

class CouponCodeCallback(private val activity: OrderPreviewActivity, private val discountType: Int) : RouteCallback {
    override fun resolve(map: Map<String, Any?>) {
        val value = map.get("code")
        if (value is String) {
            val code = value

            if (code.isBlank()) {
                return
            }

            (activity.binding as ActivityOrderPreviewBinding).vAdjustDiscountPage.manualChanged = true

            // Coupon and special coupon also set priority, to 1 and 2; delivery coupon leaves
            // priority unchanged. A type matching none of the three edits no promotion but still
            // triggers preview.
            if (discountType == DiscountType.COUPON.value) {
                activity.viewModel.couponPromotion.couponCode = code
                activity.viewModel.priority = 1
                activity.viewModel.couponPromotion.defaultFlag = 0
            } else if (discountType == DiscountType.COUPON_DELIVERY.value) {
                activity.viewModel.deliveryCouponPromotion.couponCode = code
                activity.viewModel.deliveryCouponPromotion.defaultFlag = 0
            } else if (discountType == DiscountType.COUPON_SPECIAL.value) {
                activity.viewModel.limitCouponPromotion.couponCode = code
                activity.viewModel.limitCouponPromotion.defaultFlag = 0
                activity.viewModel.priority = 2
            }



            activity.viewModel.preview()
        }
    }

    /**
     * Rejections are ignored, so no state changes and no preview runs.
     */
    override fun reject(code: String, message: String?) {
    }
}
