package app.observers2

import androidx.lifecycle.Observer

/**
 * The end of a store lookup ends the pull-to-refresh (ResultObserver's menu case).
 */
class RefreshFinishObserver(val menuFragment: MenuTabFragment) : Observer<Int?> {
    override fun onChanged(t: Int?) {
        menuFragment.binding.refreshLayout.finishRefresh()
    }
}
