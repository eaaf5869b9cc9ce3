/*
 * Navigates to the main launcher route with an index extra of 2; the empty-list view uses it.
 */
package order.coupon

import com.alibaba.android.arouter.launcher.ARouter

object LaunchMainRouteAction : () -> Unit {
    override fun invoke() {
        ARouter.getInstance().build("/launcher/main").also {
            it.extras.putInt("index", 2)
        }.navigation()
    }
}
