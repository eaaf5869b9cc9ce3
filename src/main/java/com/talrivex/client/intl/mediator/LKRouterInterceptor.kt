/*
 * Intercepts navigation to /product/detail and /combo/detail. When CheckoutStore has no shop, or
 * the shop has no deptId, it routes to /main/menu instead and stops. Every other postcard
 * continues unchanged, and each postcard passing through is given priority 2.
 */
package com.talrivex.client.intl.mediator

import android.content.Context
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import checkout.state.CheckoutStore
import app.net.Logger
import router.RouterHolder
import com.alibaba.android.arouter.facade.Postcard

class LKRouterInterceptor : IInterceptor {

    override fun init(context: Context?) {

    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        val path = postcard.path
        postcard.priority = 2
        if (path == "/product/detail") {
            val shop = CheckoutStore.instance.shop
            if (shop?.deptId == null) {
                val data: Map<String, Any> = mapOf()
                try {
                    // With no current router this check passes, but the safe call below then does
                    // nothing.
                    if (RouterHolder.current?.isEnabled ?: true) {
                        RouterHolder.current?.execute("/main/menu", data, null, null)
                    }
                } catch (e: Exception) {
                    Logger.instance.error(e)
                }
                // Returning without calling onContinue means the requested detail page is not
                // opened.
                return
            }
        } else if (path == "/combo/detail") {
            val shop = CheckoutStore.instance.shop
            if (shop?.deptId == null) {
                val data: Map<String, Any> = mapOf()
                try {
                    if (RouterHolder.current?.isEnabled ?: true) {
                        RouterHolder.current?.execute("/main/menu", data, null, null)
                    }
                } catch (e: Exception) {
                    Logger.instance.error(e)
                }
                return
            }
        }
        callback.onContinue(postcard)
    }

}
