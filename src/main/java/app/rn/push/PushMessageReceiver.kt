/*
 * Turns a JavaScript route call into a push event by posting a non-empty string provider and a
 * string data entry together on the default EventBus.
 */
package app.rn.push

import android.content.Context
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.talrivex.client.lkb.bridge.push.PushModule
import org.greenrobot.eventbus.EventBus

open class PushMessageReceiver : JsRouteHandler {

    final override fun handle(dataMap: Map<String, Any>, callback: RouteCallback?, context: Context?) {
        val provider = dataMap["provider"]
        val data = dataMap["data"]
        // Missing or wrongly typed entries are ignored, and callback is not called.
        if (provider is String && provider.isNotEmpty() && data is String) {
            EventBus.getDefault().post(PushModule.PushEvent(provider, data))
        }
    }
}
