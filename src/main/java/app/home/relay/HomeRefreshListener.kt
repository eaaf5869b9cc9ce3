package app.home.relay

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/** A pull on the home tab reloads its data, with a toast when offline. */
class HomeRefreshListener(private val target: HomeTabFragment) : OnRefreshListener {
    override fun onRefresh(e: RefreshLayout) {
        target.refreshHomeData(true)
    }
}
