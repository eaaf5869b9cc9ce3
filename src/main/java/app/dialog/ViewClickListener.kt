/*
 * Routes a click to one of several screen-specific actions, chosen by an integer type, and casts
 * the untyped target to the class that type expects. Each branch either acts on the target
 * directly or wraps it in a dedicated listener and forwards the same view.
 */
package app.dialog

import com.talrivex.client.intl.preview.PreviewCloseClickListener
import android.view.View
import cart.CartCountLimits
import checkout.state.CheckoutStore
import com.talrivex.client.intl.order.view.OrderListTabView
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNowQrCodeActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNowQrCloseClickListener
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.productdetail.view.PackageAddCartClick
import com.talrivex.client.intl.productdetail.view.PackageDetailBottomLayout
import com.lorsalin.lib.lki18n.LKI18nKit
import com.stripe.android.view.PaymentMethodsAdapter
import app.net.Logger
import click.ClickGuard

/** Click listener shared by several screens; [type] selects what is done with [target]. */
class ViewClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // A cast throws ClassCastException when target is not the class its type expects.
                val dialog = target as ContentDialog
                dialog.onConfirm?.invoke()
                dialog.dismissDialog()
            }
            1 -> {
                val tabView = target as OrderListTabView
                tabView.selectSecondTab()
                // The second tab is selected first, and then the callback is told index 1.
                tabView.onTabSelected?.invoke(1)
            }
            // Types 2 and 4 wrap the target in their own listeners, type 3 passes it uncast with
            // the code 3, and any type outside 0 to 4 falls to the adapter branch.
            2 -> PayNowQrCloseClickListener(target as PayNowQrCodeActivity).onClick(v)
            3 -> PreviewCloseClickListener(target, 3).onClick(v)
            4 -> PackageAddCartClick(target as PackageDetailBottomLayout).onClick(v)
            else -> PaymentMethodsAdapter.a(target as PaymentMethodsAdapter, v)
        }
    }
}
