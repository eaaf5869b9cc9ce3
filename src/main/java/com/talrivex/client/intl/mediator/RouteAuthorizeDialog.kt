/*
 * Opens the authorize dialog from a JS route call when dataMap holds an Int "positionSource". It
 * passes that value through with the other arguments null and an empty completion lambda.
 */
package com.talrivex.client.intl.mediator

import app.checkout.ui.AuthorizeManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.template.IProvider

class RouteAuthorizeDialog : JsRouteHandler, IProvider {
    override fun handle(dataMap: Map<String, Any?>, callback: RouteCallback?, context: Context?) {
        val positionSource = dataMap["positionSource"]

        if (positionSource != null && positionSource is Int) {
            // The context must be an AppCompatActivity; a null or any other Context makes the cast
            // throw.
            AuthorizeManager.getInstance()
                .showAuthorizeDialog(
                    context as AppCompatActivity,
                    null,
                    positionSource,
                    null,
                    null
                ) { }
        }
    }

    override fun init(context: Context?) {
    }
}
