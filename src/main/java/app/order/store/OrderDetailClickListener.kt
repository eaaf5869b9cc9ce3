package app.order.store

import android.view.View
import com.talrivex.client.intl.order.list.store.bean.StoreOrderListItemBean

/**
 * A store order row's click: the store order list's case of the shared
 * app.menu.product.ActionClickListener, which hands that case here.
 */
class OrderDetailClickListener(
    val owner: StoreOrderListAdapter,
    val data: StoreOrderListItemBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        owner.onDetailClick?.invoke(data)
    }
}
