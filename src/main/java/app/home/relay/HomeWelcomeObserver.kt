package app.home.relay

import androidx.lifecycle.Observer
import app.home.RouteMenuDelegate
import com.talrivex.client.intl.home.objs.HomeWelcomeTipsObj

/** Puts the welcome message (welcome/msg) into the home tab's route-menu row. */
class HomeWelcomeObserver(private val view: HomeTabFragment) : Observer<HomeWelcomeTipsObj?> {
    override fun onChanged(payload: HomeWelcomeTipsObj?) {
        val data = payload
        // Only the first route-menu item gets the welcome data; later items of that type
        // are left unchanged.
        for ((index, item) in view.typeDataList.withIndex()) {
            if (item is RouteMenuDelegate.RouteMenuDataObj) {
                item.welcomeData = data
                // Refreshes just that row instead of the whole list.
                view.adapter.notifyItemChanged(index)
                break
            }
        }
    }
}
