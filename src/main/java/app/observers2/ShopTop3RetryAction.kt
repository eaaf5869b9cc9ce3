/*
 * Repeats the top-three request with the fragment's current fields, without clearing delivery type
 * or previous dept id.
 */
package app.observers2

class ShopTop3RetryAction(
	private val fragment: MenuTabFragment
) : () -> Unit {
    override fun invoke() {
      fragment.viewModel.shopTop3(fragment.deliveryType, fragment.preDeptId, fragment.preKindId, fragment.isFirstAppear)
    }
}
