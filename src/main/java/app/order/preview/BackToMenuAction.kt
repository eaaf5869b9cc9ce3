/*
 * Click handler that asks the app router to open the menu route, then always finishes the preview
 * activity, even if routing threw.
 */
package app.order.preview

import android.view.View

import app.net.Logger
import router.RouterHolder
import com.talrivex.client.intl.preview.OrderPreviewActivity

class BackToMenuAction(private val activity: OrderPreviewActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val emptyMap = emptyMap<String, String>()
        try {
            // True when the router is missing or enabled; a missing router makes the call below a
            // no-op.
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
