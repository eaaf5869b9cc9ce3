package app.account

import androidx.lifecycle.Observer

/**
 * Ends the account tab's pull-to-refresh when a load has finished (the tab's case of the shared
 * MineLiveDataObserver). The emitted value is not read.
 */
class RefreshFinishObserver(val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        (target as MineTabFragment).run {
            binding.mineRefreshLayout.finishRefresh()
        }
    }
}
