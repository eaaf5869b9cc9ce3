/*
 * Leaves the product detail screen. When backAction is "none" it returns RESULT_OK; otherwise it
 * first asks the router to open the main menu, and finish runs in both cases.
 */
package productdetail

import android.app.Activity
import com.talrivex.client.intl.productdetail.ProductDetailActivity
import app.net.Logger
import router.RouterHolder

class BackToMenuAction(val activity: ProductDetailActivity) : () -> Unit {
    override fun invoke() {
        if ("none" == activity.backAction) {
            activity.setResult(Activity.RESULT_OK)
        } else {
            // APP返回菜单页
            val params = emptyMap<String, Any>()
            try {
                // A null router counts as enabled, but the safe call then skips execute. Routing
                // exceptions are only logged, so the screen still finishes.
                if (RouterHolder.router?.isEnabled ?: true) {
                    RouterHolder.router?.execute("/main/menu", params, null, null)
                }
            } catch (e: Exception) {
                Logger.appLogger.error(e)
            }
        }
        activity.finish()
    }
}
