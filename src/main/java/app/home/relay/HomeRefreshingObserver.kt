package app.home.relay

import androidx.lifecycle.Observer

/** Ends the home tab's pull-to-refresh once the view model reports the refresh over. */
class HomeRefreshingObserver(private val view: HomeTabFragment) : Observer<Boolean> {
    override fun onChanged(payload: Boolean) {
        // Non-null Boolean; when it turns false the pull-to-refresh header is finished.
        val refreshing = payload
        if (!refreshing) {
            val binding = view.binding
            binding.ptrHome.finishRefresh()
        }
    }
}
