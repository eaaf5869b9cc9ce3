/*
 * Shared click handler that does nothing, for buttons that need no action.
 */
package app.order.preview

import android.view.View

object NoOpClick : Function1<View, Unit> {
    override fun invoke(view: View) = Unit
}
