package order.preview

import android.view.View

/**
 * The pick-up tip dialog's confirm button: [kind] 4 is the pick-up tip dialog's branch of the shared
 * app.permission.MultiClickDispatcher, which hands that branch here.
 */
class PickupTipConfirmClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // The listener runs before dismissal, so it sees the dialog still open.
            4 -> (target as PickupTipDialog).apply { onConfirmListener?.invoke(this); dismiss() }
        }
    }
}
