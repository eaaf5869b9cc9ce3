package app.observers2

import androidx.lifecycle.Observer

/**
 * The view model's request to reload the menu on a category (LoadingFlagObserver's kind 0).
 */
class ProductRefreshObserver(val target: MenuTabFragment) : Observer<String?> {
    override fun onChanged(o: String?) {
        with(target) {
                // A null value throws at the !! below, but only when productMenuFragment is
                // non-null. Otherwise the safe call skips evaluating the arguments.
                val memberRecommend = o
                productMenuFragment?.loadProducts(
                    isPullRefresh = true,
                    kindId = memberRecommend!!
                )
                preKindId = ""
                cartFragment?.let { cartProvider.bindFragment(it) }
        }
    }
}
