package orderlist

import androidx.lifecycle.Observer

/**
 * 刷新订单列表 after a delete: the store order list's case of the shared
 * app.observer.DispatchingObserver2, which hands that case here.
 */
class DeleteOrderObserver(val fragment: StoreOrderListFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        fragment.getViewModel().getOrderListData(1)
    }
}
