/*
 * Ignores the given list and asks the view model for the top-three shops from the fragment's
 * current fields.
 */
package app.observers2

class ShopTop3ListAction(
	private val fragment: MenuTabFragment
) : (List<*>) -> Unit {
    override fun invoke(it: List<*>) {
      with(fragment.viewModel) {
        shopTop3(fragment.deliveryType, fragment.preDeptId, fragment.preKindId, fragment.isFirstAppear)
      }
      // Clears delivery type and previous dept id so that later requests do not reuse them.
      with(fragment) {
        deliveryType = null
        preDeptId = null
      }
    }
}
