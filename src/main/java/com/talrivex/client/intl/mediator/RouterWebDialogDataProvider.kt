/*
 * Serves popup data for a web dialog. handle takes a string positionCode, records it as
 * PopupTracker.currentKey and resolves the callback with that position's entries from
 * PopupTracker.positions, with null values dropped. A missing or non-string positionCode rejects
 * with 4443, and any exception rejects with 4444.
 */
package com.talrivex.client.intl.mediator

import android.content.Context
import app.net.Logger
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.template.IProvider
import wk.PopupTracker
import app.router.RouterServiceImpl.RouterCallbackWrapper

class RouterWebDialogDataProvider : JsRouteHandler, IProvider {

    override fun handle(dataMap: Map<String, Any?>, callback: RouteCallback?, context: Context?) {
        try {
            if (dataMap.containsKey("positionCode") && dataMap["positionCode"] != null && dataMap["positionCode"] is String) {
                val positionCode = dataMap["positionCode"].toString()
                // currentKey is set before the lookup, so it changes even when the code has no
                // entry.
                PopupTracker.currentKey = positionCode
                val positionMap = PopupTracker.positions[PopupTracker.currentKey]
                // An unknown positionCode resolves with an empty map.
                if (null != positionMap) {
                    //过滤一下不合法数据
                    val finalMap = mutableMapOf<String, Any>()
                    // For example, entries a to 1 and b to null produce a map holding only a to 1.
                    for (entry in positionMap.entries) {
                        val value = entry.value
                        if (null != value) {
                            finalMap[entry.key] = value
                        }
                    }
                    (callback as RouterCallbackWrapper).resolve(finalMap)
                } else {
                    (callback as RouterCallbackWrapper).resolve(mutableMapOf<String, Any>())
                }
            } else {
                (callback as RouterCallbackWrapper).reject("4443", "has no positionCode params")
            }
        } catch (e: Exception) {
            Logger.logError(e)
            (callback as RouterCallbackWrapper).reject("4444", e.message)
        }
    }

    override fun init(context: Context?) {

    }
}
