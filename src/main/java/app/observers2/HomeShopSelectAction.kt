/*
 * Takes the chosen shop and asks the fragment's view model to load the home shop using that shop's
 * deptId.
 */
package app.observers2

import com.talrivex.client.intl.menu.shopbean.ShopBean

class HomeShopSelectAction(
	private val fragment: MenuTabFragment
) : (ShopBean) -> Unit {
    override fun invoke(it: ShopBean) {
      fragment.viewModel.homeShop(it.deptId)
    }
}
