package app.rn.push

import android.content.Context
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.template.IProvider
import com.talrivex.client.intl.push.PushClient

/**
 * /pushimpl/id: the id the push client registered with (its device id), empty until the push
 * client has started.
 */
class PushClientIdProvider : JsRouteHandler, IProvider {
    override fun handle(data: Map<String, Any?>, callback: RouteCallback?, context: Context?) {
        callback?.resolve(mapOf("clientId" to PushClient.INSTANCE.deviceId))
    }

    override fun init(context: Context?) {
    }
}
