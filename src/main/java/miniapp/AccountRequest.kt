/*
 * Opens a React mini-app page by handing a route, a parameter map and a callback to the shared
 * router. Any exception is logged, not rethrown.
 */
package miniapp

import android.content.Context
import android.os.Bundle
import app.bridge.callback.RouteCallback
import router.RouterHolder
import app.net.Logger

object AccountRequest {
    fun openReactPage(
        miniAppName: String,
        entryScreen: String = "",
        initParams: Bundle = Bundle.EMPTY,
        callback: RouteCallback?,
        context: Context?
    ) {
        val params = mapOf(
            "miniAppName" to miniAppName,
            "entryScreen" to entryScreen,
            "properties" to initParams
        )
        try {
            // Because of != false, a null router also passes this check, but the safe call on the
            // next line then does nothing. Only an explicit isEnabled of false blocks the call.
            if (RouterHolder.router?.isEnabled != false) {
                RouterHolder.router?.execute("/react/page", params, callback, context)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
