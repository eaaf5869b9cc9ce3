package app.handlers

import app.account.MineTabFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * The account tab's pull-to-refresh reloads the tab (the refresh case of ActionWrapper).
 */
class RefreshListener(val target: Any?) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        (target as MineTabFragment).loadData()
    }
}
