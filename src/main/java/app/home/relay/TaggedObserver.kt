/*
 * Relays one observer callback to a handler chosen by the integer kind fixed at construction,
 * casting target and payload to that kind's types. Kinds 0–2 wrap the target in a new handler
 * object on every emission. Kinds 3 and above call static helpers with the target and payload as
 * they stand. A mismatched target or payload type fails at its cast.
 */
package app.home.relay

import androidx.lifecycle.Observer
import app.home.RouteMenuDelegate
import com.talrivex.client.intl.home.objs.HomeWelcomeTipsObj
import com.talrivex.client.intl.order.list.store.OrderListStoreViewModel
import com.talrivex.client.intl.pay.strategy.impl.torrovan.grab.activity.Grab2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.grab.activity.GrabPayStatusObserver
import com.talrivex.client.intl.push.bean.PushBean
import com.lorsalin.lib.lki18n.LKI18nKit
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionData
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.ui.PrimaryButton
import orderlist.OrderPushObserver
import orderlist.StoreOrderListFragment
import tracing.LogWriter

// Observer shared by several owners; kind selects the owner type and how the payload is handled.
class TaggedObserver(val target: Any, val kind: Int) : Observer<Any> {
    override fun onChanged(payload: Any?) {
        when (kind) {
            0 -> HomeWelcomeObserver(target as HomeTabFragment).onChanged(payload as HomeWelcomeTipsObj?)
            // PushBean is cast as non-null, so this source must not emit null.
            1 -> OrderPushObserver(target as StoreOrderListFragment).onChanged(payload as PushBean)
            2 -> GrabPayStatusObserver(target as Grab2c2pActivity).onChanged(payload as String?)
            3 -> {
                val view = target as PaymentSession
                val data = payload as PaymentSessionData?
                PaymentSession.a(view, data)
            }
            else -> {
                // Every kind other than 0–3 lands here; the target must be a PrimaryButton, and
                // the nullable flag passes through unchanged.
                val view = target as PrimaryButton
                val flag = payload as Boolean?
                PaymentOptionsActivity.v(view, flag)
            }
        }
    }
}
