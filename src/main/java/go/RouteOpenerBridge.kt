/*
 * Opens a route that the page asks for. A non-empty "path" wins over "url". A path gets a leading
 * "/" and runs through RouterHolder.navigator, with the message's "data" object as params and the
 * callback adapted. A url goes to RouterHolder.open with no params and no reply. Missing data, or
 * an empty resolved path, rejects with PARAMETER_ERROR.
 */
package go

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.lorsalin.lib.lkwebkit.common.manger.JsManager
import com.talrivex.lib.jsbridge.message.Message
import webview.RouterExecHandler
import app.net.Logger
import router.RouterHolder
import yo.ResultCallback

open class RouteOpenerBridge(rm: JsManager) : RouterExecHandler() {
    private val pathKey = "path"
    private val urlKey = "url"
    // 添加 / 前缀
    private val baseUrl = "/"

    override fun handle(message: Message, callback: ResultCallback?) {
        if (message!!.data == null) {
            if (callback != null) {
                callback.reject(message, "PARAMETER_ERROR", "Router data is empty");
            }
            return;
        }
        var path: String? = ""
        if (!TextUtils.isEmpty(message.getString(pathKey))) {
            // Example: "home" becomes "/home", while "/home" stays as it is.
            path = message.getString(pathKey).let {
                val result = StringBuilder()
                if (!it.startsWith(baseUrl))
                    result.append(baseUrl)
                result.append(it)
                result
            }.toString()
        } else if (!TextUtils.isEmpty(message.getString(urlKey))) {
            path = message.getString(urlKey)
        }
        if (TextUtils.isEmpty(path)) {
            if (callback != null) {
                callback.reject(message, "PARAMETER_ERROR", "路由路径为空");
            }
        } else {
            val dataJson = message.getObject("data", JSONObject::class.java)
            // Params are copied from the inner map of the "data" JSON object; if "data" is absent,
            // params stay empty.
            val params = HashMap<String, Any?>(16)
            dataJson?.innerMap?.let { params.putAll(it) }
            if (!TextUtils.isEmpty(message.getString(pathKey))) {
                val delegate = ResultCallbackAdapter(callback, message)
                // Reaching the activity requires this instance to be a FragmentRouteOpenerBridge.
                val activity = (this as FragmentRouteOpenerBridge).fragment.activity
                try {
                    // Navigation is skipped only when the navigator reports isEnabled as false. A
                    // null navigator passes this check, but the safe call then does nothing.
                    if (RouterHolder.navigator?.isEnabled != false) {
                        RouterHolder.navigator?.execute(path!!, params, delegate, activity)
                    }
                } catch (e: Exception) {
                    Logger.appLogger.error(e)
                }
            } else if (!TextUtils.isEmpty(message.getString(urlKey))) {
                RouterHolder.open(path!!, null, 0)
            }
        }
    }
}
