package orderlist

import app.router.Router

/**
 * 跳转到主页
 */
object OpenLauncherMain : () -> Unit {

    override fun invoke() {
        val bundle = Router.getInstance().build("/launcher/main")
        // Index 2 is passed to the launcher main route so it opens on that slot rather than its
        // default.
        bundle.bundle.putInt("index", 2)
        bundle.navigate()
    }

}
