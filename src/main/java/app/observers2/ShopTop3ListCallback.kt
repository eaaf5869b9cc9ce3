/*
 * Ignores the list argument and requests the top-three shops with the fragment's delivery, dept,
 * kind and first-appear values.
 */
package app.observers2

class ShopTop3ListCallback(
	private val fragment: MenuTabFragment
) : (List<*>) -> Unit {
    override fun invoke(it: List<*>) {
      with(fragment.viewModel) {
        shopTop3(fragment.deliveryType, fragment.preDeptId, fragment.preKindId, fragment.isFirstAppear)
      }
      // Only deliveryType and preDeptId are reset afterwards.
      with(fragment) {
        deliveryType = null
        preDeptId = null
      }
    }
}
