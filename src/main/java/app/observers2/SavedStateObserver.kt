/*
 * Opens the fragment's store selection on every change, but only when no saved state was given.
 * The emitted value is ignored.
 */
package app.observers2

import android.os.Bundle
import androidx.lifecycle.Observer

class SavedStateObserver(
	val savedState: Bundle?,
	val fragment: MenuTabFragment
) : Observer<Int?> {
    override fun onChanged(it: Int?) {
      if (savedState == null) {
        fragment.openSelectStore(null)
      }
    }
}
