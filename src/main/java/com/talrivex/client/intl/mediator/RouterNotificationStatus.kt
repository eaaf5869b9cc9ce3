/*
 * Reports whether notifications are enabled by resolving the callback with a single granted flag.
 * NotificationPermissionChecker computes the flag against the context saved by init.
 */
package com.talrivex.client.intl.mediator

import android.content.Context
import app.net.Logger
import notification.NotificationPermissionChecker
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.template.IProvider
import app.router.RouterServiceImpl.RouterCallbackWrapper

class RouterNotificationStatus : JsRouteHandler, IProvider {

    private var context: Context? = null

    override fun handle(dataMap: Map<String, Any?>, callback: RouteCallback?, context: Context?) {
        val enabled = try {
            // With no stored context, or when the check throws, the flag falls back to true, so
            // callers see granted rather than an error.
            this.context?.let { NotificationPermissionChecker(it).isEnabled() } ?: true
        } catch (e: Exception) {
            Logger.logError(e)
            true
        }
        (callback as RouterCallbackWrapper).resolve(mapOf("granted" to enabled))
    }

    override fun init(context: Context?) {
        this.context = context
    }
}
