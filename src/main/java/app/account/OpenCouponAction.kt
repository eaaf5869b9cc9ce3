package app.account

import android.os.Bundle

import hk.AccountRequest

/**
 * Opens the coupon page with the given extras. MenuRouteCallback can then jump to the menu tab.
 */
class OpenCouponAction(
    private val calendar: MineTabFragment,
    private val targetBundle: Bundle,
): ()-> Unit {

    override fun invoke() {
        AccountRequest.dispatch("coupon","LKIMyCouponPage", targetBundle,MenuRouteCallback(),  calendar.requireContext())
    }
}
