/*
 * A single shared (View) -> Unit that ignores its view entirely.
 */
package app.dialog2

import android.view.View

object NoOpViewClickLambda : ((View) -> Unit) {
  override fun invoke(p1: View) {
  }
}
