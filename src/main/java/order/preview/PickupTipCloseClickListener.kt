package order.preview

import android.view.View

/**
 * The pick-up tip dialog's close button: [kind] 2 is the pick-up tip dialog's branch of the shared
 * login.region.MultiClickListener, which hands that branch here.
 */
class PickupTipCloseClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            2 -> (target as PickupTipDialog).dismiss()
        }
    }
}
