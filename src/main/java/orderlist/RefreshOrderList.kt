/*
 * Callable that reloads the fragment's order list from DEFAULT_PAGE through its view model.
 */
package orderlist

/**
 * 刷新订单列表
 */
class RefreshOrderList(fragment: StoreOrderListFragment) : () -> Unit {

    private val fragment: StoreOrderListFragment = fragment

    override fun invoke() {
        fragment.viewModel.getOrderListData(StoreOrderListFragment.DEFAULT_PAGE )
    }

}
