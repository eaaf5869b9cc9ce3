/*
 * Answers web bridge route calls for the payment page. A call with type 1 stores the map as the
 * payment result and fires the dismiss callback. Any other call gets back the stored params.
 */
package com.talrivex.client.intl.pay.web

import android.content.Context
import app.pay.PayState
import app.net.Logger
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.template.IProvider
import app.router.RouterServiceImpl.RouterCallbackWrapper

class RouterWebPayProvider : JsRouteHandler, IProvider {

    override fun handle(
        dataMap: Map<String, Any>,
        callback: RouteCallback?,
        context: Context?
    ) {
        try {
            // type must equal the Int 1; a Long 1 or the string "1" takes the params branch.
            val data = if (dataMap["type"] == 1) {
                PayState.result = dataMap
                PayState.dismissCallback?.invoke()
                emptyMap<String, Any>()
            } else {
                PayState.params
            }
            (callback as RouterCallbackWrapper).resolve(data)
        } catch (e: Exception) {
            // Failures from the dismiss callback or from resolving are logged and rejected with a
            // fixed code and the exception message.
            Logger.logException(e)
            (callback as RouterCallbackWrapper).reject("4444", e.message)
        }
    }

    override fun init(context: Context?) {
    }
}
