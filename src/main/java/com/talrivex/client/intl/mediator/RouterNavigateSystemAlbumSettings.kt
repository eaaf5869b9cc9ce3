/*
 * Handles a bridge route by opening the app's system settings page through AppSettings and then
 * resolving the callback with an empty map. It acts only after init has stored a non-null context;
 * otherwise it rejects with code 6004 and opens nothing.
 */
package com.talrivex.client.intl.mediator

import android.content.Context
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.template.IProvider
import app.text.AppSettings
import app.router.RouterServiceImpl.RouterCallbackWrapper
import appcontext.AppContextHolder

class RouterNavigateSystemAlbumSettings : JsRouteHandler, IProvider {

    private var context: Context? = null

    override fun handle(dataMap: Map<String, Any?>, callback: RouteCallback?, context: Context?) {
        // The gate uses the context saved by init, not the context argument passed to handle.
        if (this.context == null) {
            (callback as RouterCallbackWrapper).reject("6004", "jump system settings page error")
            return
        }
        // Settings open against the application held by AppContextHolder, and a null application
        // throws here instead of rejecting.
        val application = AppContextHolder.application ?: throw RuntimeException("application use illegal, init() first")
        AppSettings.openAppSettings(application)
        (callback as RouterCallbackWrapper).resolve(mapOf())
    }

    override fun init(context: Context?) {
        this.context = context
    }
}
