/*
 * Asks the view model for the top-three shops using the fragment's current delivery, dept, kind
 * and first-appear values.
 */
package app.observers2

class ShopTop3Action(
	private val fragment: MenuTabFragment
) : () -> Unit {
    override fun invoke() {
      with(fragment.viewModel) {
        shopTop3(fragment.deliveryType, fragment.preDeptId, fragment.preKindId, fragment.isFirstAppear)
      }
      // Delivery type and previous dept id are cleared after the request, while preKindId and
      // isFirstAppear are kept.
      with(fragment) {
        deliveryType = null
        preDeptId = null
      }
    }
}
