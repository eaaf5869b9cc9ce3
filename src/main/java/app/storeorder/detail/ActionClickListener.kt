package app.storeorder.detail

import android.view.View

/**
 * Runs [action] on a click: the store order detail's case of the shared
 * login.region.MultiClickListener (kind 1), which hands that case here.
 */
class ActionClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        action.invoke()
    }
}
