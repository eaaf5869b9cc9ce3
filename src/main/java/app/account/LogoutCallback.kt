/*
 * Reads the result map returned by the account page. A true "logout" logs the user out and clears
 * the cart. A true "shutdown" does the same and then routes to "/launcher/main" with index 1. A
 * rejection does nothing.
 */
package app.account

import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import account.AccountManager

class LogoutCallback(@JvmField val owner: MineTabFragment) : RouteCallback {

    override fun resolve(dataMap: Map<String, Any?>) {
        val logoutValue = dataMap.get("logout")
        val shutdownValue = dataMap.get("shutdown")
        var logoutResult = false
        var shutdownResult = false
        // Only real Boolean values count, so a missing key, a null or any other type is treated as
        // false.
        if (logoutValue != null && logoutValue is Boolean) {
            logoutResult = logoutValue
        }
        if (shutdownValue != null && shutdownValue is Boolean) {
            shutdownResult = shutdownValue
        }

        if (logoutResult) {
            AccountManager.getInstance().logout()
            owner.viewModel.deleteAllCart()
        }
        // When both flags are true, logout and deleteAllCart each run twice: once here and once
        // above.
        if (shutdownResult) {
            AccountManager.getInstance().logout()
            owner.viewModel.deleteAllCart()
            //跳转到启动页
            val request: Postcard = ARouter.getInstance().build("/launcher/main")
            request.extras.putInt("index",1)
            request.navigation()
        }
    }

    override fun reject(code: String, msg: String?) {

    }
}
