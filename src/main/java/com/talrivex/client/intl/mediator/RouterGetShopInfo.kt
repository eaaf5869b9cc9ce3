/*
 * Resolves a JS route call with the current shop's deptId under "deptId", or an empty string when
 * there is no shop or no deptId. Any exception is logged and the call is rejected with code 4444.
 */
package com.talrivex.client.intl.mediator

import android.content.Context
import checkout.state.CheckoutStore
import app.net.Logger
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.template.IProvider
import app.router.RouterServiceImpl.RouterCallbackWrapper

class RouterGetShopInfo : JsRouteHandler, IProvider {
    override fun handle(dataMap: Map<String, Any?>, callback: RouteCallback?, context: Context?) {
        try {
            val shopDeptId = CheckoutStore.instance.shop?.deptId ?: ""
            (callback as RouterCallbackWrapper).resolve(mapOf("deptId" to shopDeptId))
        } catch (e: Exception) {
            Logger.instance.error(e)
            (callback as RouterCallbackWrapper).reject("4444", e.message)
        }
    }

    override fun init(context: Context?) {

    }
}
