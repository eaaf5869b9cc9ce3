package orderlist

import androidx.lifecycle.Observer
import com.talrivex.client.intl.common.objs.AccountObj

/**
 * The store order list's log-in state: its case of the shared app.home.relay.ResultObserver,
 * which hands that case here.
 */
class AccountChangeObserver(val fragment: StoreOrderListFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val account = value as AccountObj?
        // A null account, for example after logout, empties the store order list.
        if (account == null) {
            fragment.viewModel.emptyListData()
        }
    }
}
