/*
 * Close handler that routes to the menu when the router allows it, logs any routing exception, and
 * always finishes the activity.
 */
package app.order.preview

import android.view.View

import app.net.Logger
import router.RouterHolder
import com.talrivex.client.intl.preview.OrderPreviewActivity

class CloseToMenuAction(private val activity: OrderPreviewActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val emptyMap = emptyMap<String, String>()
        try {
            // Passes for a null router too, but the safe call then skips execute.
            if (RouterHolder.router?.isEnabled != false) {
                RouterHolder.router?.execute(
                    "/main/menu",
                    emptyMap,
                    null,
                    null
                )
            }
        } catch (e: Exception) {
            Logger.appLogger.error(e)
        }
        activity.finish()
    }
}
