package app.observers2

import androidx.lifecycle.Observer

/**
 * The view model's request to open the store picker (ChangeObserver's case 0).
 */
class SelectStoreObserver(val target: MenuTabFragment) : Observer<Int?> {
    override fun onChanged(t: Int?) {
        target.onIndexChanged(t)
    }
}
