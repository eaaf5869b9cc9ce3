package app.cart

import android.view.View

/**
 * The empty cart bar takes its taps, so they do not fall through to the menu below it.
 */
object EmptyCartClickListener : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
