/*
 * Resolves a JS route call with AccountManager's login state as a boolean under "isLogin". If
 * reading it throws, the error is logged and the call is rejected with code 4444 and the exception
 * message.
 */
package com.talrivex.client.intl.mediator

import android.content.Context
import app.net.Logger
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.template.IProvider
import app.router.RouterServiceImpl.RouterCallbackWrapper
import account.AccountManager

class RouterLoginProvider : JsRouteHandler, IProvider {
    override fun handle(dataMap: Map<String, Any?>, callback: RouteCallback?, context: Context?) {
        try {
            val isLoggedIn = AccountManager.getInstance().isLoggedIn()
            (callback as RouterCallbackWrapper).resolve(mapOf("isLogin" to isLoggedIn))
        } catch (e: Exception) {
            Logger.instance.error(e)
            (callback as RouterCallbackWrapper).reject("4444", e.message)
        }
    }

    override fun init(context: Context?) {

    }
}
