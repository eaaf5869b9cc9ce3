package orderlist

import androidx.lifecycle.Observer

/**
 * The store order list's end of a refresh: its case of the shared app.observers.ObserverDispatcher,
 * which hands that case here.
 */
class RefreshFinishObserver(val fragment: StoreOrderListFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        fragment.binding.refresh.finishRefresh()
    }
}
