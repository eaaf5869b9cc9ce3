/*
 * Adapts a path-only callback so it can receive registry entries, forwarding each entry's
 * filePath.
 */
package app.bundle

import org.dravitix.state.LkbStateObj

class PathCallbackAdapter(private val callback: (String?) -> Unit) : (LkbStateObj) -> Unit {
    override fun invoke(entry: LkbStateObj) {
        callback(entry.filePath)
    }
}
