/*
 * Finishes the product detail screen. When backAction is "none" it only reports RESULT_OK to the
 * caller; otherwise it sends no result and first asks the router to open "/main/menu".
 */
package com.talrivex.client.intl.productdetail

import android.app.Activity.RESULT_OK
import app.net.Logger
import router.RouterHolder

//返回菜单
class ProductDetailBackToMenuAction(val activity: ProductPackageDetailActivity) : () -> Unit{
    override fun invoke() {
        if ("none" == activity.backAction) {
            activity.setResult(RESULT_OK)
        } else {
            val params = emptyMap<String, String>()
            try {
                // This runs when the current router is null or enabled. A null router makes the
                // safe call below do nothing.
                if (RouterHolder.current?.isEnabled != false) {
                    RouterHolder.current?.execute("/main/menu", params,
                            null, null)
                }
            } catch (e: Exception) {
                // Routing errors are only logged, so finish() still runs.
                Logger.appLogger.error(e)
            }
        }
        activity.finish()
    }
}
