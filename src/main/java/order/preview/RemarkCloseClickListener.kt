package order.preview

import android.view.View

/**
 * The remark dialog's close button: [kind] 5 is the remark dialog's branch of the shared
 * app.cart.ClickListener, which hands that branch here.
 */
class RemarkCloseClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            5 -> {
                with(target as RemarkOptionRenderer) {
                    dismiss()
                }
            }
        }
    }
}
