/*
 * Routes one Observer to several unrelated receivers: each instance holds a target and an integer
 * type, and each onChanged call picks a branch by type, casts the target and the emitted value,
 * and forwards both. No state is kept between calls, so every emission is handled on its own.
 */
package app.home.relay

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.activity.result.d_2
import androidx.lifecycle.Observer
import app.home.BannerAdapter2
import app.home.NewcomerZoneAdapter
import app.home.RecommendedAdapter
import app.home.RouteMenuDelegate
import storage.CardMethodRepository
import appcontext.AppContextHolder
import app.net.Logger
import notification.NotificationPermissionChecker
import image.ImageLoader
import monitor.ImageLoadFlag
import app.preload.ImagePreloadFlag
import app.preload.Preloader
import com.alibaba.android.arouter.launcher.ARouter
import app.storeorder.detail.AllowAuthorizationAction
import app.storeorder.detail.AllowAuthorizationAction2
import app.storeorder.detail.HideAuthorizeAction
import app.storeorder.detail.PickupStoreAction
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.talrivex.client.intl.cms.TacticObj
import com.talrivex.client.intl.common.authorize.AuthorizeInfoObj
import com.talrivex.client.intl.home.HomeViewModel
import com.talrivex.client.intl.home.cells.HomeTopBannerDelegate
import com.talrivex.client.intl.home.databinding.FragmentHomeTabBinding
import com.talrivex.client.intl.home.objs.HomeUserZoneObj
import com.talrivex.client.intl.order.databinding.ActivityStoreOrderDetailBinding
import com.talrivex.client.intl.order.databinding.FragmentOrderListStoreBinding
import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity
import com.talrivex.client.intl.order.detail.store.OrderDetailAuthorizeObserver
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.Card2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.NewCardPayObserver
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionViewModel
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import com.stripe.android.view.AddPaymentMethodActivityStarter
import com.stripe.android.view.PaymentMethodsActivity
import orderlist.RefreshOrderList
import orderlist.NetworkErrorObserver
import orderlist.StoreOrderListFragment
import java.util.Calendar
import org.json.JSONObject

/**
 * The caller must match type with the target class, e.g. type 3 needs a Card2c2pActivity target
 * and TransactionResultResponse values; a mismatch makes the as casts throw ClassCastException.
 */
class ObserverDispatcher(val target: Any?, val type: Int) : Observer<Any?> {
    /**
     * Null emissions are accepted only where the cast allows them (types 0 and 3, and type 2 which
     * does not cast); the non-null casts in the other branches fail on null.
     */
    override fun onChanged(it: Any?) {
        // Any type outside 0 to 5, negatives included, falls through to the else branch.
        when (type) {
            //首页的banner和功能区推荐
            0 -> HomeTacticsObserver(target as HomeTabFragment).onChanged(it as List<TacticObj>?)

            //授权通知
            1 -> OrderDetailAuthorizeObserver(target as OrderDetailStoreActivity).onChanged(it as AuthorizeInfoObj) // 授权通知

            // The value is forwarded uncast, exactly as emitted.
            2 -> NetworkErrorObserver(target as StoreOrderListFragment).onChanged(it)

            // Types 0 to 3 build a new handler object per emission, so those handlers carry
            // nothing over between emissions.
            3 -> NewCardPayObserver(target as Card2c2pActivity).onChanged(it as TransactionResultResponse?)

            4 -> {
                // Types 4, 5 and else call static members directly, passing the cast target as the
                // first argument.
                PaymentSession.b(target as PaymentSession, it as PaymentSessionViewModel.FetchCustomerResult)
            }

            5 -> {
                ChallengeFragment.r(target as ImageView, it as Bitmap)
            }

            else -> {
                PaymentMethodsActivity.l(target as d_2, it as AddPaymentMethodActivityStarter.Args)
            }
        }

    }
}
