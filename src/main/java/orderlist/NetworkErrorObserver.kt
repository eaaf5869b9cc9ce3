package orderlist

import android.view.View
import androidx.lifecycle.Observer

/**
 * The store order list's network error: its case of the shared app.home.relay.ObserverDispatcher,
 * which hands that case here.
 */
class NetworkErrorObserver(val fragment: StoreOrderListFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val networkError = value as Boolean
        // On a network error the list is hidden and the error view offers a retry; on
        // success only the error view is hidden and the list visibility is left as it is.
        if (networkError) {
            fragment.binding.refresh.visibility = View.GONE
            fragment.binding.errorView.visibility = View.VISIBLE
            fragment.binding.errorView.setCallback(RefreshOrderList(fragment))
        } else {
            fragment.binding.errorView.visibility = View.GONE
        }
    }
}
