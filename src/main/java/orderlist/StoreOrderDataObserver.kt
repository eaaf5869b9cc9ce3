package orderlist

import android.view.View
import androidx.lifecycle.Observer
import com.talrivex.client.intl.order.list.store.bean.StoreOrderListItemBean

/**
 * The store order list's rows: its case of the shared app.account.MineLiveDataObserver, which
 * hands that case here.
 */
class StoreOrderDataObserver(val fragment: StoreOrderListFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        fragment.run {
            // This is an unchecked cast. A value that is not an ArrayList throws
            // ClassCastException.
            @Suppress("UNCHECKED_CAST")
            val orders = value as ArrayList<StoreOrderListItemBean>?
            if (null != orders && orders.size > 0) {
                binding.refresh.visibility = View.VISIBLE
                // adapter要给值
                val adapter = this.adapter
                if (adapter != null) {
                    // The items are replaced wholesale, not merged, so the adapter mirrors
                    // the latest emission.
                    adapter.items.clear()
                    adapter.items.addAll(orders)
                    adapter.notifyDataSetChanged()
                }
            }
            // This runs on every emission, whether or not the list was applied.
            qrDialog?.run { dismissDialog() }
        }
    }
}
