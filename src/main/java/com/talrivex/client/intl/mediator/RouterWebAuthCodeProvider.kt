/*
 * Fetches an auth code for the web layer. handle launches a GlobalScope coroutine that calls
 * fetchAuthCode with an empty parameter map and completes the callback from there, so handle
 * returns before any result arrives. A successful response resolves with its content; an
 * unsuccessful one rejects with its code and message; a thrown exception rejects with 8888.
 */
package com.talrivex.client.intl.mediator

import android.content.Context
import app.auth.AuthApiProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.net.Logger
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.template.IProvider
import app.router.RouterServiceImpl.RouterCallbackWrapper

class RouterWebAuthCodeProvider : JsRouteHandler, IProvider {

    override fun handle(dataMap: Map<String, Any?>, callback: RouteCallback?, context: Context?) {
        try {
            GlobalScope.launch {
                // 直接用 runCatching 接收 Result
                val result = runCatching {
                    AuthApiProvider.apiLazy.value.fetchAuthCode(LinkedHashMap<String, Any>())
                }

                // 成功回调
                result.onSuccess { app ->
                    if (app.isSuccess()) {
                        // Null content resolves with an empty map, and toMap hands the callback a
                        // copy of the content.
                        callback?.resolve((app.content as Map<String, Any>?)?.toMap() ?: emptyMap())
                    } else {
                        callback?.reject(app.code.toString(), app.msg)
                    }
                }
                // 失败回调，可以拿到异常
                result.onFailure { e ->
                    callback?.reject("8888", e.message)
                }
            }
        } catch (e: Exception) {
            // Only errors while launching reach this catch; errors inside the coroutine are caught
            // by runCatching above.
            Logger.logError(e)
            (callback as RouterCallbackWrapper).reject("4444", e.message)
        }
    }

    override fun init(context: Context?) {

    }
}
