/*
 * Relays one observer callback to a handler chosen by the integer kind fixed at construction,
 * casting target and payload to the types that kind expects. Kinds 0–4 wrap the target in a new
 * handler object on every emission. Any other value of kind passes a PaymentSession target and a
 * nullable network state to a static PaymentSession helper. A target or payload of the wrong type
 * for its kind fails at the cast on the first emission.
 */
package app.home.relay

import androidx.lifecycle.Observer
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.talrivex.client.intl.common.objs.AccountObj
import com.talrivex.client.intl.home.databinding.FragmentHomeTabBinding
import com.talrivex.client.intl.login.LoginActivity
import com.talrivex.client.intl.order.list.store.OrderListStoreViewModel
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.Card2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.PayStatusObserver
import com.talrivex.client.intl.pay.strategy.impl.torrovan.grab.activity.Grab2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.grab.activity.GrabPayObserver
import com.lorsalin.lib.lki18n.LKI18nKit
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionViewModel
import com.alibaba.android.arouter.launcher.ARouter
import orderlist.AccountChangeObserver
import orderlist.StoreOrderListFragment
import java.io.Serializable
import com.talrivex.client.intl.login.RegionListObserver

// Observer shared by several owners; kind selects the owner type and how the payload is handled.
class ResultObserver(val target: Any, val kind: Int) : Observer<Any> {
    override fun onChanged(payload: Any?) {
        when (kind) {
            // The cast is to non-null Boolean, so a null emission fails at this cast.
            0 -> HomeRefreshingObserver(target as HomeTabFragment).onChanged(payload as Boolean)
            1 -> RegionListObserver(target as LoginActivity).onChanged(payload as List<*>?)
            // The payload is forwarded uncast, so this handler receives the raw value, null
            // included.
            2 -> AccountChangeObserver(target as StoreOrderListFragment).onChanged(payload)
            3 -> PayStatusObserver(target as Card2c2pActivity).onChanged(payload as String?)
            4 -> GrabPayObserver(target as Grab2c2pActivity).onChanged(payload as TransactionResultResponse?)
            else -> {
                // Every kind other than 0–4 lands here and requires a PaymentSession target.
                val view = target as PaymentSession
                val network = payload as PaymentSessionViewModel.NetworkState?
                PaymentSession.c(view, network)
            }
        }
    }
}
