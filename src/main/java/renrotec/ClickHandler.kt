/*
 * A single click listener that branches on action and casts target to the type that branch
 * expects. The branches are a home route-menu login, skipping info completion, an upgrade popup
 * button, and a plain (View) -> Unit lambda followed by analytics tracking. Any other action goes
 * to Stripe's add-payment-method fragment. A target of the wrong type throws ClassCastException.
 */
package renrotec

import app.analytics.SensorsTracker
import android.view.View
import com.talrivex.client.intl.login.InfoCompleteActivity
import com.talrivex.client.intl.login.objs.LoginType
import com.talrivex.client.intl.login.objs.event.InfoCompletedEvent
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.stripe.android.paymentsheet.PaymentSheetAddPaymentMethodFragment
import events.EventDispatcher
import app.home.HomeLoginClickListener
import app.home.RouteMenuDelegate
import com.alibaba.android.arouter.launcher.ARouter
import app.productdetail.listeners.UpgradePopButtonClick
import app.productdetail.listeners.UpgradePopupDialog
import com.talrivex.client.intl.login.InfoSkipClickListener

class ClickHandler(
    val target: Any,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Action 0: target is a RenroTecDialog; close it.
            0 -> RenroTecCloseClickListener(target, 0).onClick(v)

            1 -> HomeLoginClickListener(target as RouteMenuDelegate.RouteMenuViewHolder).onClick(v)

            // Actions 2, 3 and 4 need a non-null view; a null v throws here.
            2 -> InfoSkipClickListener(target as InfoCompleteActivity).onClick(v!!)

            3 -> UpgradePopButtonClick(target as UpgradePopupDialog, true).onClick(v!!)

            4 -> {
                val function = target as (View) -> Unit
                function.invoke(v!!)
                // Runs only after the lambda returns, so an exception in the lambda skips
                // tracking.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            else -> {
                val fragment = target as PaymentSheetAddPaymentMethodFragment
                PaymentSheetAddPaymentMethodFragment.s(fragment, v)
            }

        }
    }
}
