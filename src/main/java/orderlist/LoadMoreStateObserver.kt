package orderlist

import androidx.lifecycle.Observer

/**
 * Whether the store order list has a further page: its case of the shared
 * app.observer.DispatchingObserver, which hands that case here.
 */
class LoadMoreStateObserver(val fragment: StoreOrderListFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val isEnabled = value as Boolean
        // Refresh is passed the inverse of the emitted value.
        fragment.binding.refresh.setNoMoreData(!isEnabled)
    }
}
