/*
 * Opens a URL from a JS route call in whatever app the system picks for an ACTION_VIEW intent,
 * such as a browser. The context comes from init or from each handle call and is kept in a field;
 * any non-null context passed to handle replaces the stored one.
 */
package com.talrivex.client.intl.webpage

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.router.RouterServiceImpl.RouterCallbackWrapper
import com.alibaba.android.arouter.facade.template.IProvider
import app.net.Logger
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback

class OpenSystemBrowserRouter : JsRouteHandler, IProvider {
    private var context: Context? = null

    override fun handle(
        params: Map<String, Any?>,
        callback: RouteCallback?,
        ctx: Context?
    ) {
        ctx?.let {
            context = it
        }
        try {
            val uri = params["url"]
            // A missing or non-string "url" is only logged; the callback gets no answer in that
            // case.
            if (uri !is String) {
                Logger.warn("【/web/browser】 router with invalid url")
                return
            }

            context?.apply {
                // Parse or start failures, such as no app handling the URI, are logged here and do
                // not reach the outer catch, so the callback is not rejected for them.
                try {
                    val uriStr: Uri = Uri.parse(uri)
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = uriStr
                    // An Application context has no task of its own, so starting an activity from
                    // it needs FLAG_ACTIVITY_NEW_TASK; an Activity context needs no flag.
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
            (callback as RouterCallbackWrapper).reject("4444", e.message ?: "")
        }
    }

    override fun init(context: Context?) {
        this.context = context
    }
}
