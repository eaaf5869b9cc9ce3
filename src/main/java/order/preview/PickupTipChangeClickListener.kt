package order.preview

import android.view.View

/**
 * The pick-up tip dialog's change-shop button: [kind] 4 is the pick-up tip dialog's branch of the shared
 * app.permission.DialogClickListener, which hands that branch here.
 */
class PickupTipChangeClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            4 -> {
                (target as PickupTipDialog).run {
                    onChangeListener?.invoke(this)
                    dismiss()
                }
            }
        }
    }
}
