package app.observers2

import androidx.lifecycle.Observer
import com.talrivex.client.intl.menu.shopbean.ShopBean

/**
 * The stores near the device (ObserverDispatcher's branch 0): more than one offers the choice in
 * the store dialog.
 */
class NearbyShopsObserver(val target: MenuTabFragment) : Observer<List<ShopBean>?> {
    override fun onChanged(t: List<ShopBean>?) {
            val b: MenuTabFragment = target
            val list = t ?: return

            if (list.size > 1) {
                val dialog = b.stateHolder
                val onShopSelected = HomeShopSelectAction(b)
                val onClose = DismissAction(b)
                dialog.shopList = list
                dialog.onShopSelected = onShopSelected
                dialog.onCloseAction = onClose
                dialog.renderShops()
                b.stateHolder.show(b.childFragmentManager, "SelectStoreDialog")
            }
    }
}
