/*
 * Deferred action that opens the coupon React page with the given bundle and MenuRouteCallback,
 * which navigates with index 2 when the result has toMenu set to true.
 */
package app.account

import android.os.Bundle

import miniapp.AccountRequest

class OpenCouponAction(
    private val calendar: MineTabFragment,
    private val targetBundle: Bundle,
): ()-> Unit {

    override fun invoke() {
        AccountRequest.openReactPage("coupon","LKIMyCouponPage", targetBundle,MenuRouteCallback(),  calendar.requireContext())
    }
}
