/*
 * Shows a page inside a WebDialogFragment when a JS route asks for it, and keeps the latest dialog
 * in a field that its dismiss callback clears. Only an AppCompatActivity context gets a dialog;
 * any other context does nothing.
 */
package com.talrivex.client.intl.webpage

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import go.WebDialogFragment
import com.alibaba.android.arouter.facade.template.IProvider
import listener.RouteDialogPageListener
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback

class RouteWebDialog : JsRouteHandler, IProvider {
    private var dialog: WebDialogFragment? = null

    override fun handle(
        params: Map<String, Any?>,
        callback: RouteCallback?,
        context: Context?
    ) {
        // This cast throws when "url" is missing or not a String, before the context is checked.
        val url = params["url"] as String
        if (context is AppCompatActivity) {
            val fm = context.supportFragmentManager
            dialog = WebDialogFragment().apply {
                pageListener = RouteDialogPageListener(this)
                // Unlike WebDialogServiceImpl, this dialog uses shouldHide false and a
                // RouteDialogPageListener.
                shouldHide = false
                arguments = Bundle().also {
                    it.putString(
                        "web_dialog_url",
                        url
                    )
                }
                show(fm, "webFragDialog")
                dismissCallback = {
                    this@RouteWebDialog.dialog = null
                }
            }
        }
    }

    override fun init(context: Context?) {

    }
}
