package app.observers2

import android.view.View
import androidx.lifecycle.Observer

/**
 * The store lookup's network state (ViewObserver's kind 0): on an error the error view offers a
 * retry of the nearby-store lookup.
 */
class NetworkErrorObserver(val target: MenuTabFragment) : Observer<Boolean> {
    override fun onChanged(o: Boolean) {
        with(target) {
                val hasError = o
                if (hasError) {
                    binding.errorView.visibility = View.VISIBLE
                    binding.errorView.setCallback(ShopTop3RetryAction(this))
                } else {
                    binding.errorView.visibility = View.GONE
                }
        }
    }
}
