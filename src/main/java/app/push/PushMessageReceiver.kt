/*
 * Turns push JSON into PushBean events for PushDispatcher. Only type 406 with a non-empty orderId
 * and type 407 with an entity are dispatched; any other type is only logged.
 */
package app.push

import android.text.TextUtils
import app.jsbridge.listener.MessageListener
import com.alibaba.fastjson.JSONObject
import com.talrivex.client.intl.push.bean.PushBean
import dispatcher.PushDispatcher
import com.alibaba.fastjson.JSON
import app.net.Logger

class PushMessageReceiver : MessageListener {

    override fun onResult(pushJson: String) {
        PushDispatcher.instance()
        // An empty or missing msgId ends processing here. A null result from parseObject also
        // counts as empty because of the safe call.
        if (TextUtils.isEmpty(JSON.parseObject(pushJson)?.getString("msgId"))) {
            return
        }
        val map: MutableMap<String, Any?> = JSONObject()
        val jsonObject = JSON.parseObject(pushJson)
        map["msg_id"] = jsonObject.getString("msgId")
        val entity = jsonObject.getJSONObject("entity")
        if (entity != null) {
            map["title"] = entity.getString("title")
            map["content"] = entity.getString("content")
        }
    }

    override fun onMessage(pushJson: String) {
        val dispatcher = PushDispatcher.instance()
        Logger.debug("pushMsg$pushJson")
        // An empty payload is skipped before parsing, so fastjson is never asked for a bean from
        // "".
        if (!TextUtils.isEmpty(pushJson)) {
            val bean = JSON.parseObject(pushJson, PushBean::class.java)
            val content = bean.entity?.content
            if (content != null) {
                Logger.info(content)
            }
            // Type 406 needs both an entity and a non-empty orderId. Type 407 below needs only an
            // entity.
            if (bean.type == 406) {
                val entity = bean.entity
                if (entity != null && !entity.orderId.isEmpty()) {
                    dispatcher.dispatch(bean)
                }
            }
            if (bean.type == 407 && bean.entity != null) {
                Logger.tag("test----")
                Logger.info("REAL_TIME_DIALOG")
                dispatcher.dispatch(bean)
            }
        }
    }
}
