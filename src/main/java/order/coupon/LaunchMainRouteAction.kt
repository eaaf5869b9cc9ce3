package order.coupon

import app.config.Router

object LaunchMainRouteAction : () -> Unit {
    override fun invoke() {
        // Opens the main launcher screen with tab index 2 preselected.
        Router.instance().build("/launcher/main").also {
            it.params.putInt("index", 2)
        }.navigation()
    }
}
