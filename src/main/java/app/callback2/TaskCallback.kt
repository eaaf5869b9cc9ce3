/*
 * Bridges a finished Play services Task into a pending TaskCompletionSource, and routes
 * pull-to-refresh events by requestCode. The then path and the refresh path use target as
 * different types, so requestCode and target must be chosen together.
 */
package app.callback2

import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity
import com.talrivex.client.intl.order.databinding.FragmentOrderListStoreBinding
import com.talrivex.client.intl.order.list.store.OrderListStoreViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import orderlist.OrderRefreshListener
import orderlist.StoreOrderListFragment
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class TaskCallback(@JvmField val target: Any, @JvmField val requestCode: Int) : Continuation<Any?, Any?>, OnRefreshListener {
    override fun then(task: Task<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val source = (target as TaskCompletionSource<Any?>)
        // Copies the task's outcome onto the source: a success value or its exception. A failed
        // task must carry a non-null exception or the !! throws.
        if (task.isSuccessful()) {
            source.setResult(task.getResult())
        } else {
            source.setException(task.getException()!!)
        }
        // The continuation's own result is unused. Consumers observe the source's task instead.
        return null
    }

    override fun onRefresh(e: RefreshLayout) {
        when(requestCode) {
            // Code 2 means target is the order detail activity, which reloads its order with the
            // flag false. Every other code treats target as the store order list fragment.
            2 -> {
                val act = target as OrderDetailStoreActivity
                act.viewModel.orderDetail(act.orderId, false)
            }
            else -> OrderRefreshListener(target as StoreOrderListFragment).onRefresh(e as com.scwang.smart.refresh.layout.api.RefreshLayout)
        }
    }
}
