package app.home.relay

import android.view.View
import androidx.lifecycle.Observer

/** Shows the home tab's error view (with a retry that reloads the page) while requests fail. */
class HomeNetworkErrorObserver(private val fragment: HomeTabFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            fragment.binding.errorView.visibility = View.VISIBLE
            fragment.binding.errorView.setCallback(StateEnableCallback(fragment))
        } else {
            fragment.binding.errorView.visibility = View.GONE
        }
    }
}
