package app.observers2

import androidx.lifecycle.Observer

/**
 * A log-in or log-out (DispatchObserver's kind 1): after the first appearance the next one
 * reloads the home store.
 */
class MenuAccountObserver(val target: MenuTabFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
                if (!target.isFirstAppear) {

                    target.needsHomeRefresh = true

                }
    }
}
