/*
 * Starts a captcha check from a bridge call and resolves the callback with isSuccess once
 * CaptchaHelper passes back its boolean result. Phone number, area code and email are passed
 * through as nullable strings, and eventType as a required Int. init does nothing; the Activity
 * comes from the handle argument.
 */
package com.talrivex.client.intl.mediator

import android.app.Activity
import android.content.Context
import app.net.Logger
import captcha.CaptchaHelper
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.template.IProvider
import app.router.RouterServiceImpl.RouterCallbackWrapper

class RouterStartRiskVerification : JsRouteHandler, IProvider {

    override fun handle(dataMap: Map<String, Any?>, callback: RouteCallback?, context: Context?) {
        try {
            // Without an Activity the method returns without resolving or rejecting the callback.
            if (context == null || context !is Activity) {
                return
            }
            // A missing eventType, or one that is not an Int, throws on its cast and is rejected
            // below with code 6666.
            val phoneNo = dataMap["phoneNo"] as String?
            val areaCode = dataMap["areaCode"] as String?
            val email = dataMap["email"] as String?
            val eventType = dataMap["eventType"] as Int
            CaptchaHelper.launchCaptcha(
                    context, areaCode, phoneNo,email,eventType
            ) {
                val isSuccess: Boolean = it
                callback?.resolve(mapOf("isSuccess" to isSuccess))
            }

        } catch (e: Exception) {
            Logger.logError(e)
            (callback as RouterCallbackWrapper).reject("6666", e.message)
        }
    }

    override fun init(context: Context) {

    }
}
