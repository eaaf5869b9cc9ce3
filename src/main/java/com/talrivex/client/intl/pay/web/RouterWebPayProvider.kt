package com.talrivex.client.intl.pay.web

import android.content.Context
import app.pay.PayState
import router.RouterBridge
import app.net.Logger
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import lifecycle.AppLifecycleCallbacks

class RouterWebPayProvider : JsRouteHandler, AppLifecycleCallbacks {

    override fun handle(
        dataMap: Map<String, Any>,
        callback: RouteCallback?,
        context: Context?
    ) {
        try {
            // Type 1 reports the payment result and closes the screen; any other type asks for the
            // launch parameters.
            val data = if (dataMap["type"] == 1) {
                PayState.result = dataMap
                PayState.dismissCallback?.invoke()
                emptyMap<String, Any>()
            } else {
                PayState.params
            }
            (callback as RouterBridge.RouterCallbackWrapper).resolve(data)
        } catch (e: Exception) {
            Logger.logException(e)
            (callback as RouterBridge.RouterCallbackWrapper).reject("4444", e.message)
        }
    }

    override fun onAppExit(context: Context?) {
    }
}
