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
            0 -> HomeRefreshingObserver(target as HomeTabFragment).onChanged(payload as Boolean)
            1 -> RegionListObserver(target as LoginActivity).onChanged(payload as List<*>?)
            2 -> AccountChangeObserver(target as StoreOrderListFragment).onChanged(payload)
            3 -> PayStatusObserver(target as Card2c2pActivity).onChanged(payload as String?)
            4 -> {
                val view = target as Grab2c2pActivity
                val response = payload as TransactionResultResponse?
                val values = Grab2c2pActivity.Companion
                if (response != null) {
                    when (response.responseCode) {
                        "1000", "1001" -> {
                            // A null URL becomes an empty string so the bundle always holds a
                            // value.
                            val url = response.getData() ?: ""
                            val route = ARouter.getInstance().build("/torrovan/web/page")
                            route.extras.putString("url", url)
                            route.extras.putString("title", LKI18nKit.getString("pay_torrovan_web_title", "----"))
                            route.navigation()
                            view.needsStatusCheck = true
                        }
                        "2000" -> {
                            Grab2c2pActivity.resultCallback?.invoke(true)
                            view.finish()
                        }
                        else -> view.finishWithMessage(response.responseDescription)
                    }
                } else {
                    // A missing response is treated as a failure with the localized default
                    // message.
                    view.finishWithMessage(LKI18nKit.getString("pay_torrovan_fail", "----"))
                }
            }
            else -> {
                val view = target as PaymentSession
                val network = payload as PaymentSessionViewModel.NetworkState?
                PaymentSession.c(view, network)
            }
        }
    }
}
