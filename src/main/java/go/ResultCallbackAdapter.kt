/*
 * Adapts a RouteCallback to a ResultCallback that is bound to one Message, so route results go
 * back to the bridge call that started them.
 */
package go

import com.talrivex.lib.jsbridge.message.Message
import app.net.Logger
import app.bridge.callback.RouteCallback
import yo.ResultCallback

/**
 * RouteCallback 到 ResultCallback 的适配器
 */
class ResultCallbackAdapter(
    private val callback: ResultCallback?,
    private val message: Message
) : RouteCallback {
    override fun resolve(dataMap: Map<String, Any>) {
        callback?.let {
            // Exceptions from resolve are logged instead of reaching the router; reject has no
            // such guard.
            try {
                it.resolve(message, dataMap)
            } catch (e: Exception) {
                Logger.appLogger.error(e)
            }
        }
    }

    override fun reject(code: String, reason: String?) {
        callback?.reject(message, code, reason)
    }
}
