/*
 * Route callback that, when a resolved result has toMenu set to true, navigates to /launcher/main
 * with index 2; rejections, and any exception thrown while doing so, are ignored.
 */
package app.account

import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.launcher.ARouter

class MenuRouteCallback:RouteCallback {

    override fun reject(code: String, reason: String?) {

    }

    override fun resolve(dataMap: Map<String, Any?>) {
        try {
            val toMenu =dataMap.get("toMenu")
            if (toMenu is Boolean&&toMenu==true) {
                val route = ARouter.getInstance().build("/launcher/main")
                route.extras.putInt("index", 2)
                route.navigation()
            }
        }catch (e:Exception){ }
    }
}
