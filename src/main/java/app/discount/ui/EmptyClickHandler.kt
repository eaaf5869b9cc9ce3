/*
 * A shared no-op view callback, used where a button needs a handler but no action.
 */
package app.discount.ui

import android.view.View

object EmptyClickHandler : Function1<View, Unit> {
    override fun invoke(it: View) {
    }
}
