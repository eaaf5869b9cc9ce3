package com.talrivex.client.intl.webpage

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import callback.RouterCallbacks
import lifecycle.AppLifecycleCallbacks
import app.net.Logger
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback

class OpenSystemBrowserRouter : JsRouteHandler, AppLifecycleCallbacks {
    private var context: Context? = null

    override fun route(
        params: Map<String, Any>,
        callback: RouteCallback?,
        ctx: Context?
    ) {
        ctx?.let {
            context = it
        }
        try {
            val uri = params["url"]
            if (uri !is String) {
                Logger.warn("【/web/browser】 router with invalid url")
                return
            }

            context?.apply {
                try {
                    val uriStr: Uri = Uri.parse(uri)
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = uriStr
                    if (this is Application) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
            (callback as RouterCallbacks.RouterCallbackWrapper).reject("4444", e.message ?: "")
        }
    }

    override fun bindContext(context: Context?) {
        this.context = context
    }
}
