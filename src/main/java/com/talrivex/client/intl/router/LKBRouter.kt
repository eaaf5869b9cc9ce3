/*
 * Launches a mini app for a route request: it resolves a context, turns the properties entry into
 * a Bundle, and passes the name, entry screen and callback to MiniAppLauncher, logging any
 * failure.
 */
package com.talrivex.client.intl.router

import android.content.Context
import android.os.Bundle
import app.net.Logger
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.template.IProvider
import app.router.RouterServiceImpl.RouterCallbackWrapper
import launcher.MiniAppLauncher

class LKBRouter : JsRouteHandler, IProvider {

    private var appContext: Context? = null

    override fun handle(dataMap: Map<String, Any?>, callback: RouteCallback?, currentContext: Context?) {
        // Prefers the caller's context, then the one saved by init; with neither, it throws before
        // the try, so the callback is never told.
        val targetContext = currentContext ?: appContext ?: throw RuntimeException("need context to navigate")

        try {
            val properties: Bundle
            val bundle = Bundle()
            val property = dataMap["properties"]
            when (property) {
                is String -> {
                    // A string is wrapped under rawParams, and anything that is neither a String
                    // nor a Bundle, null included, gives an empty Bundle.
                    bundle.putString("rawParams", property)
                    properties = bundle
                }
                is Bundle -> properties = property
                else -> properties = bundle
            }
            // A missing or non-string miniAppName or entryScreen fails its cast and ends in the
            // catch.
            MiniAppLauncher.launcher.launch(
                    targetContext,
                    miniAppName = dataMap["miniAppName"] as String,
                    navigationTag = dataMap["entryScreen"] as String,
                    props = properties,
                    callback = callback)
        } catch (e: Exception) {
            Logger.instance.logException(e)
            (callback as RouterCallbackWrapper).reject("999000", e.message ?: "")
        }
    }

    override fun init(context: Context?) {
        appContext = context
    }
}
