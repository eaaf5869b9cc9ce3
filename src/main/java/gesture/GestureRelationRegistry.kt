/*
 * Records, for each handler, which other handlers it waits for and which it may run alongside,
 * read from a config map. It answers those relation queries by a linear search of the stored
 * arrays. Until configure has stored an entry for a handler, both queries return false for it.
 * configure also sets this registry on the handler's C field.
 */
package gesture

import android.util.SparseArray
import com.facebook.react.bridge.ReadableMap
import com.swmansion.gesturehandler.GestureHandler
import gesturebase.GestureRelationListener

class GestureRelationRegistry : GestureRelationListener {

    /**
     * Both arrays are keyed by the handler's d value, and each entry lists the d values of the
     * other handlers.
     */
    val waitForRelations = SparseArray<IntArray>()
    val simultaneousRelations = SparseArray<IntArray>()

    override fun isSimultaneous(current: GestureHandler<*>, other: GestureHandler<*>): Boolean {
        // Directional: true only if other's d is listed under current's d. The reverse pair is
        // looked up separately, and a missing entry means false.
        val handlers = simultaneousRelations[current.d]
        if (handlers != null) {
            for (tag in handlers) {
                if (tag == other.d) {
                    return true
                }
            }
        }
        return false
    }

    override fun isWaitingFor(current: GestureHandler<*>, other: GestureHandler<*>): Boolean {
        // Same search as isSimultaneous, but over the wait-for lists.
        val handlers = waitForRelations[current.d]
        if (handlers != null) {
            for (tag in handlers) {
                if (tag == other.d) {
                    return true
                }
            }
        }
        return false
    }

    override fun onBeforeHandle(current: GestureHandler<*>, other: GestureHandler<*>) {}

    override fun onAfterHandle(current: GestureHandler<*>, other: GestureHandler<*>) {}

    fun configure(handler: GestureHandler<*>, config: ReadableMap) {
        handler.C = this
        // A missing key leaves any earlier entry for this handler in place, while a present key
        // replaces it wholesale.
        if (config.hasKey("waitFor")) {
            val ids = readIntArray(config, "waitFor")
            waitForRelations.put(handler.d, ids)
        }
        if (config.hasKey("simultaneousHandlers")) {
            val ids = readIntArray(config, "simultaneousHandlers")
            simultaneousRelations.put(handler.d, ids)
        }
    }

    fun readIntArray(config: ReadableMap, key: String): IntArray {
        // Throws NullPointerException when the key maps to null. Otherwise the order is kept, so
        // [3, 7] becomes intArrayOf(3, 7).
        val list = config.getArray(key)!!
        val size = list.size()
        val ps = IntArray(size)
        for (i in 0 until size) {
            ps[i] = list.getInt(i)
        }
        return ps
    }
}
