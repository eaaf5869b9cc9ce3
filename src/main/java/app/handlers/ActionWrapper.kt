/*
 * Adapts one stored target to two callback interfaces: execute casts it to ActionCallback and
 * returns perform's result, while onRefresh passes it unchanged to a new RefreshListener.
 */
package app.handlers

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.account.MineTabFragment
import app.callback2.ActionCallback
import xc.ActionGuard.ActionSource

class ActionWrapper(val target: Any?) : ActionSource, OnRefreshListener {
    override fun execute(): Any? {
        return (target as ActionCallback<*>).perform()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        RefreshListener(target).onRefresh(refreshLayout)
    }
}
