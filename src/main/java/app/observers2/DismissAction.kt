/*
 * A no-argument callback that opens the fragment's store selection, passing null.
 */
package app.observers2

class DismissAction(
	private val fragment: MenuTabFragment
) : () -> Unit {
    override fun invoke() {
      fragment.openSelectStore(null)
    }
}
