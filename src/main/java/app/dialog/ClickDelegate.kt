package app.dialog

import android.view.View

/**
 * Both type values call clickListener, so type does not change the behaviour.
 */
class ClickDelegate(
    private val clickListener: () -> Unit,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both kinds forward the click to the supplied callback
        when (type) {
            0 -> clickListener.invoke()
            else -> clickListener.invoke()
        }
    }
}
