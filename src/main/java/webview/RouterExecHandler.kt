/*
 * Bridge handler that turns a message's path or url into a route and dispatches it. A path goes to
 * the navigator, with the message's data object as parameters and a callback adapter. A url goes
 * to RouterHolder.navigate. Null message data or an empty route is answered with PARAMETER_ERROR,
 * and path is used when both fields are set.
 */
package webview

import router.RouterHolder
import com.alibaba.fastjson.JSONObject
import com.talrivex.lib.jsbridge.message.Message
import app.net.Logger
import yo.BridgeHandler
import go.ResultCallbackAdapter
import yo.ResultCallback

open class RouterExecHandler : BridgeHandler {
    override fun handle(message: Message, callback: ResultCallback?) {
        if (message.data == null) {
            callback?.respond(message, "PARAMETER_ERROR", "Router data is empty")
            return
        }

        val query = when {
          // The path gets a leading slash if it lacks one: "home" becomes "/home", while "/home"
          // is kept as it is.
          !message.getString("path").isNullOrEmpty() -> StringBuilder().apply {
            val path = message.getString("path")
            if (path?.startsWith("/") == false) append("/")
            append(path)
          }.toString()

          !message.getString("url").isNullOrEmpty() -> message.getString("url")
          else -> null
        }

        if (query.isNullOrEmpty()) {
            callback?.respond(message, "PARAMETER_ERROR", "路由路径为空")
            return
        }

        val paramJson = message.getObject<JSONObject>("data", JSONObject::class.java)
        val bridgeParams = HashMap<String, Any>(16)
        // Parameters are copied into a new map, so a missing data object gives an empty map rather
        // than null.
        if (paramJson != null && paramJson.innerMap != null) {
            bridgeParams.putAll(paramJson.innerMap)
        }

        if (!message.getString("path").isNullOrEmpty()) {
            val routeCallback = ResultCallbackAdapter(callback, message)
            try {
                val navigator = RouterHolder.navigator
                // A null navigator counts as enabled, but the safe call then dispatches nothing.
                // Only an explicit false from isEnabled stops the route.
                val isNavigatorEnabled = navigator?.isEnabled() ?: true
                if (isNavigatorEnabled) {
                    navigator?.execute(query, bridgeParams, routeCallback, null)
                }
            } catch (e: Exception) {
                // Navigator exceptions are only logged and are not reported through the callback.
                Logger.error(e)
            }
        } else if (!message.getString("url").isNullOrEmpty()) {
            // The url branch ignores the data parameters and never responds through the callback.
            RouterHolder.navigate(query, null, null)
        }
    }
}
