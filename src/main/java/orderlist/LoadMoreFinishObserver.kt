package orderlist

import androidx.lifecycle.Observer

/**
 * The store order list's end of a load more: its case of the shared app.account.OrderObserver,
 * which hands that case here.
 */
class LoadMoreFinishObserver(val fragment: StoreOrderListFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        fragment.binding.refresh.finishLoadMore()
    }
}
