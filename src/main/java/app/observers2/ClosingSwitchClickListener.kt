/*
 * Handles a click by opening the fragment's store selection with null; the clicked view is unused.
 */
package app.observers2

import android.view.View

class ClosingSwitchClickListener(
	private val fragment: MenuTabFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
      fragment.openSelectStore(null)
    }
}
