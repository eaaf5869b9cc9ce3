/*
 * Adapts a RouteCallback to a React Native Promise, converting result maps into native maps; any
 * exception thrown while settling is logged rather than propagated.
 */
package com.talrivex.client.lkb.bridge.push

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import app.net.Logger
import app.bridge.callback.RouteCallback

class PromiseCallback(private val promise: Promise) : RouteCallback {

    override fun resolve(dataMap: Map<String, Any>) {
        try {
            // If converting the map throws, the promise is left unsettled and only the log records
            // the error.
            promise.resolve(Arguments.makeNativeMap(dataMap))
        } catch (e: Exception) {
            Logger.appLogger.log(e)
        }
    }

    override fun reject(code: String, message: String?) {
        try {
            promise.reject(code, message)
        } catch (e: Exception) {
            Logger.appLogger.log(e)
        }
    }

}
