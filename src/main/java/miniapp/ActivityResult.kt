package miniapp

import app.bridge.callback.RouteCallback
import com.alibaba.fastjson.JSON
import java.util.concurrent.ConcurrentHashMap

/**
 * The callbacks of the mini-app pages that are open, by page box id: a page opened with a callback
 * answers it once, when it exits with a result (_RouterModule.exitAppWithResult).
 */
object ActivityResult {
    private val callbacks = ConcurrentHashMap<String, RouteCallback>()

    fun register(pageBoxId: String, callback: RouteCallback?) {
        if (callback != null) callbacks[pageBoxId] = callback
    }

    /** Drops the callback of a page that closes without a result (its host view is destroyed). */
    fun removeSafely(pageBoxId: String) {
        callbacks.remove(pageBoxId)
    }

    /** [data] is the page's JSON result: resolved as a map, or the page's rejection as its message */
    fun deliver(pageBoxId: String, data: String, resolve: Boolean) {
        val callback = callbacks.remove(pageBoxId) ?: return
        if (resolve) {
            callback.resolve(if (data.isEmpty()) emptyMap() else JSON.parseObject(data).innerMap)
        } else {
            callback.reject("-1", data)
        }
    }
}
