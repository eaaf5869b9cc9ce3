package wk

import java.util.concurrent.ConcurrentHashMap

/**
 * The popup data last shown at each position code, for the web dialog to read back, and the
 * position the web dialog asked for last.
 */
object PopupTracker {

    @JvmStatic
    val positions: MutableMap<String, Map<String, Any?>> = ConcurrentHashMap()

    @JvmStatic
    var currentKey: String? = null

    @JvmStatic
    fun record(positionCode: String, data: Map<String, Any?>) {
        positions[positionCode] = data
    }

    @JvmStatic
    fun track(positionCode: String, data: Map<String, Any?>) = record(positionCode, data)
}
