/*
 * Opens the system notification settings page through AuthorizeHelper, using the context saved by
 * init, and then resolves the bridge callback with an empty map. Without a stored context it
 * rejects with code 6000.
 */
package com.talrivex.client.intl.mediator

import android.content.Context
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.template.IProvider
import app.text.AuthorizeHelper
import app.router.RouterServiceImpl.RouterCallbackWrapper

class RouterNotificationSettings : JsRouteHandler, IProvider {

    private var context: Context? = null

    override fun handle(dataMap: Map<String, Any?>, callback: RouteCallback?, context: Context?) {
        // Copying the field to a local lets the non-null smart cast hold for the call below.
        val currentContext = this.context
        if (currentContext == null) {
            (callback as RouterCallbackWrapper).reject("6000", "jump system notification settings page error")
            return
        }
        AuthorizeHelper.openNotificationSettings(currentContext)
        (callback as RouterCallbackWrapper).resolve(mapOf())
    }

    override fun init(context: Context?) {
        this.context = context
    }
}
