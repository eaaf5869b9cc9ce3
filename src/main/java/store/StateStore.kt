package store

import android.os.Bundle
import java.util.concurrent.ConcurrentHashMap

/**
 * The states mini-apps keep through _DataStoreModule (setState/getState/clearState), by key, for
 * as long as the app runs. A null state removes the key.
 */
object StateStore {
    private val states = ConcurrentHashMap<String, Bundle>()

    fun put(key: String, state: Bundle?) {
        if (state == null) states.remove(key) else states[key] = state
    }

    fun get(key: String): Bundle? = states[key]

    fun clear() = states.clear()
}
