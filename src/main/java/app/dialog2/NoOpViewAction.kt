/*
 * A shared do-nothing (View) -> Unit, usable as an empty click action.
 */
package app.dialog2

import android.view.View

object NoOpViewAction : ((View) -> Unit) {
  override fun invoke(p1: View) {
  }
}
