package app.observers2

import android.view.View
import androidx.lifecycle.Observer
import com.talrivex.client.intl.menu.shopbean.ShopFailure

/**
 * A failed store lookup (ActionObserver's kind 0): the menu and the cart bar hide, and the listed
 * business codes ask the user to choose pickup or delivery.
 */
class ShopFailureObserver(val target: MenuTabFragment) : Observer<ShopFailure> {
    override fun onChanged(value: ShopFailure) {
            val menuTabFragment = target
            val menuDialogError = value
            menuTabFragment.updateSelectStoreView()
            menuTabFragment.productMenuFragment?.hideMenu(true)
            // The cart is hidden only when a cart fragment exists; the menu is hidden on every
            // failure.
            menuTabFragment.cartFragment?.also { it.view?.visibility = View.GONE }
            // Only the listed business codes open the store dialog. Other codes still refresh the
            // store view and hide the menu and cart.
            when (menuDialogError.busiCode) {
                "200201",
                "200202",
                "200203",
                "200204",
                "200205",
                "200502",
                "200503",
                "203" -> {
                    menuTabFragment.showStoreDialog(menuDialogError.msg)
                }
            }
    }
}
