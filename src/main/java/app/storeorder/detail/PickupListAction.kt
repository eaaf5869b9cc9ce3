/*
 * Callable action that opens the pickup-list page for the order's shop. When that page resolves
 * with a model map, it asks the app navigator to open the menu for the chosen department and then
 * closes the order detail activity.
 */
package app.storeorder.detail

import android.os.Bundle
import miniapp.AccountRequest
import app.net.Logger
import app.bridge.callback.RouteCallback
import router.RouterHolder
import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity

class PickupListAction(private val activity:OrderDetailStoreActivity):()->Unit {

    override fun invoke() {
        val bundle = Bundle().apply {
            // Without shop info the page gets deptId 0.
            putLong("deptId", activity.storeDetail?.shopInfo?.shopId?:0)
        }
        AccountRequest.openReactPage("shop", "LKIPickupListItemInfo",
            bundle, object : RouteCallback {
                override fun resolve(data: Map<String, Any>) {
                    val map = data["model"]
                    // Results without a map under "model" are ignored and the activity stays open.
                    if (map != null && map is Map<*, *>){
                        map as Map<String,Any>
                        // A model without deptId sends -1 to the menu route.
                        val param = mapOf("deptId" to (map["deptId"] ?: -1))
                        try {
                            // A null isEnabled counts as enabled; a null navigator makes the call
                            // a no-op.
                            if (RouterHolder.navigator?.isEnabled != false) {
                                RouterHolder.navigator?.execute("/main/menu",param,null, null)
                            }
                        } catch (e: Exception) {
                            Logger.instance.error(e)
                        }
                        // Runs even if navigation threw, because the exception is only logged.
                        activity.finish()
                    }
                }

                // Rejections from the page are ignored.
                override fun reject(code: String, message: String?) {

                }
            }, activity)
    }
}
