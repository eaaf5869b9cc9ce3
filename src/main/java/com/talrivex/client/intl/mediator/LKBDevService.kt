/*
 * Lets a JS route call switch dev mode for one app by adding its name to, or removing it from, the
 * shared LKBStartup.developAppNames collection.
 */
package com.talrivex.client.intl.mediator

import android.content.Context
import com.talrivex.client.intl.startup.LKBStartup
import app.net.Logger
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.template.IProvider

class LKBDevService : JsRouteHandler, IProvider {
    override fun handle(dataMap: Map<String, Any?>, callback: RouteCallback?, context: Context?) {
        try {
            // A missing or wrongly typed appName or devMode makes the cast throw; the catch only
            // logs it, and the callback is never called.
            val appName = dataMap["appName"] as String
            val devMode = dataMap["devMode"] as Boolean
            if (devMode) {
                LKBStartup.developAppNames.add(appName)
            } else {
                LKBStartup.developAppNames.remove(appName)
            }
        } catch (e: Exception) {
            Logger.instance.error(e)
        }
    }

    override fun init(context: Context?) {

    }

}
