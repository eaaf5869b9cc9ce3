/*
 * Handles a click by opening the fragment's store selection with null.
 */
package app.observers2

import android.view.View

class StoreUpdateClickListener(
	private val fragment: MenuTabFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
      fragment.openSelectStore(null)
    }
}
