/*
 * Returns a config value to a JS caller: the configKey from dataMap is looked up in
 * ConfigRepository and resolved as a one-entry map keyed by that same key.
 */
package com.talrivex.client.intl.mediator

import android.content.Context
import config.ConfigRepository
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.template.IProvider
import app.router.RouterServiceImpl.RouterCallbackWrapper

/**
 * 获取本地数据用的
 */
class RouterGetConfigInfo : JsRouteHandler, IProvider {
    override fun handle(dataMap: Map<String, Any?>, callback: RouteCallback?, context: Context?) {
        val jsKey = dataMap["configKey"] as String
        val jsValue: String = ConfigRepository.getConfigValue(jsKey) ?: ""

        // A missing value and an empty string are treated alike and rejected with code 4444.
        if (jsValue.isNotEmpty()) {
            val result = mutableMapOf<String, Any>()
            result[jsKey] = jsValue
            (callback as RouterCallbackWrapper).resolve(result)
        } else {
            (callback as RouterCallbackWrapper).reject("4444", "key is error")
        }
    }

    override fun init(context: Context?) {

    }
}
