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
import app.permission.NotificationPermissionChecker
import image.ImageLoader
import app.preload.ImageLoadFlag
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
import orderlist.StoreOrderListFragment
import java.util.Calendar
import org.json.JSONObject

/**
 * One observer class serves several screens; type picks the branch and fixes what target and the
 * emitted value must be cast to, so a mismatched pair throws ClassCastException.
 */
class ObserverDispatcher(val target: Any?, val type: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (type) {
            //首页的banner和功能区推荐
            0 -> HomeTacticsObserver(target as HomeTabFragment).onChanged(it as List<TacticObj>?)

            //授权通知
            1 -> {
                val homeFragment = (target as OrderDetailStoreActivity)
                val info = it as AuthorizeInfoObj
                val positionSource: Int? = info.positionSource
                // Position 6 is the first authorization prompt; isPop equal to 0 means no popup
                // here, so the info for position 7 is requested instead and this emission ends.
                if (positionSource == 6) {
                    if (info.isPop != null && info.isPop == 0) {
                        homeFragment.viewModel.getAuthorizeInfo(7)
                        return@onChanged
                    } else {
                        val binding = homeFragment.binding as ActivityStoreOrderDetailBinding
                        binding.authorize.visibility = View.VISIBLE
                        binding.authorize.bind(
                            info,
                            AllowAuthorizationAction(homeFragment, info),
                            HideAuthorizeAction(homeFragment)
                        )
                        SensorsDataAPI.sharedInstance().addExposureView(
                            binding.authorize, SAExposureData(
                                "allowAuthorization_popup_bw",
                                JSONObject().put("marketingPosition", info.positionSource ?: 0)
                            )
                        )
                    }
                } else if (positionSource == 7) {
                    // If the permission check fails it is treated as already enabled, so the
                    // prompt stays hidden rather than shown wrongly.
                    var isEnabled = true
                    try {
                        isEnabled = NotificationPermissionChecker(homeFragment).isEnabled()
                    } catch (e: Exception) {
                        Logger.appLogger.log(e)
                    }
                    val context = AppContextHolder.context
                        ?: throw RuntimeException("application use illegal, init() first")
                    // The repository is created lazily on first use; it is built from the
                    // application context so it does not hold on to this activity.
                    if (CardMethodRepository.instance == null) {
                        synchronized(CardMethodRepository::class.java) {
                            CardMethodRepository.instance = CardMethodRepository(context.applicationContext)
                        }
                    }
                    val kv = CardMethodRepository.instance!!
                    val currentTime = CardMethodRepository.readAuthorizeDate(kv, homeFragment.authorizeDateKey)
                    // The date string is not zero padded, for example 2024-3-7; it must match the
                    // format stored under authorizeDateKey or the once-per-day check below never
                    // matches.
                    val currentDate = Calendar.getInstance().run { "${get(Calendar.YEAR)}-${get(Calendar.MONTH) + 1}-${get(Calendar.DAY_OF_MONTH)}" }
                    val binding = homeFragment.binding as ActivityStoreOrderDetailBinding
                    if (isEnabled) {
                        binding.authorize.visibility = View.GONE
                    } else if (info.isPop != null && info.isPop == 1 && currentTime != currentDate) {
                        binding.authorize.visibility = View.VISIBLE
                        binding.authorize.bind(
                            info,
                            AllowAuthorizationAction2(homeFragment, info),
                            PickupStoreAction(homeFragment, currentDate)
                        )
                        SensorsDataAPI.sharedInstance().addExposureView(
                            binding.authorize, SAExposureData(
                                "allowAuthorization_popup_bw",
                                JSONObject().put("marketingPosition", info.positionSource ?: 0)
                            )
                        )
                    } else {
                        binding.authorize.visibility = View.GONE
                    }
                }
            }

            2 -> {
                val fragment = (target as StoreOrderListFragment)
                val networkError = it as Boolean
                // On a network error the list is hidden and the error view offers a retry; on
                // success only the error view is hidden and the list visibility is left as it is.
                if (networkError) {
                    (fragment.binding as FragmentOrderListStoreBinding).refresh.visibility = View.GONE
                    (fragment.binding as FragmentOrderListStoreBinding).errorView.visibility = View.VISIBLE
                    (fragment.binding as FragmentOrderListStoreBinding).errorView.setOnRetryListener(RefreshOrderList(fragment))
                } else {
                    (fragment.binding as FragmentOrderListStoreBinding).errorView.visibility = View.GONE
                }
            }

            3 -> NewCardPayObserver(target as Card2c2pActivity).onChanged(it as TransactionResultResponse?)

            4 -> {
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
