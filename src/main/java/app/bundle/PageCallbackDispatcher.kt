/*
 * Keeps pending route callbacks by page box id. Each callback is settled with a JSON result that
 * is parsed into a map, or an empty map when parsing gives null.
 */
package app.bundle

import app.bridge.callback.RouteCallback
import bridge.SerializerHolder
import app.net.Logger

object PageCallbackDispatcher {

    @JvmField
    var pendingCallbacks: LinkedHashMap<String, RouteCallback> = LinkedHashMap()

    fun settlePage(pageBoxId: String, jsonString: String, success: Boolean) {
        try {
            // Removing the entry first means an unknown or already-settled id finds nothing and
            // does nothing.
            val remove = pendingCallbacks.remove(pageBoxId)
            if (success) {
                remove?.resolve(SerializerHolder.bridge?.parseToMap(jsonString) ?: mapOf())
            } else {
                remove?.reject("222222", jsonString)
            }
        } catch (ex: Exception) {
            Logger.error(ex)
        }
    }

}
