/*
 * Hint-visibility callback: whatever flag it receives, it requests order tips with true, but only
 * while the hint view is VISIBLE.
 */
package app.home.relay

import android.view.View
import com.talrivex.client.intl.home.OrderStateHintView

class OrderHintVisibleAction constructor(private val hintView: OrderStateHintView): (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        if (hintView.visibility == View.VISIBLE) {
            hintView.requestOrderTipsListener?.invoke(true)
        }
    }
}
