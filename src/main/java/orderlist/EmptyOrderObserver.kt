package orderlist

import android.view.View
import androidx.lifecycle.Observer

/**
 * The store order list's empty state: its case of the shared app.account.DispatchingObserver,
 * which hands that case here.
 */
class EmptyOrderObserver(val fragment: StoreOrderListFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        fragment.apply {
            val showError = value as Boolean
            // Only the refresh view is hidden on error; the false branch hides the error view
            // but leaves refresh visibility unchanged.
            if (showError) {
                binding.refresh.visibility = View.GONE
                binding.errorView.visibility = View.VISIBLE
                binding.errorView.setCallback(OpenLauncherMain)
            } else {
                binding.errorView.visibility = View.GONE
            }
        }
    }
}
