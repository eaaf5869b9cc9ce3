package com.talrivex.client.intl.order.detail.store

import android.view.View
import androidx.lifecycle.Observer
import app.net.Logger
import notification.NotificationPermissionChecker
import app.storeorder.detail.AllowAuthorizationAction
import app.storeorder.detail.AllowAuthorizationAction2
import app.storeorder.detail.HideAuthorizeAction
import app.storeorder.detail.PickupStoreAction
import appcontext.AppContextHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import com.talrivex.client.intl.common.authorize.AuthorizeInfoObj
import com.talrivex.client.intl.order.databinding.ActivityStoreOrderDetailBinding
import java.util.Calendar
import org.json.JSONObject
import storage.CardMethodRepository

/**
 * The store order detail's notification prompt (授权通知): its case of the shared
 * app.home.relay.ObserverDispatcher, which hands that case here.
 */
class OrderDetailAuthorizeObserver(val homeFragment: OrderDetailStoreActivity) : Observer<AuthorizeInfoObj> {
    override fun onChanged(info: AuthorizeInfoObj) {
        val positionSource: Int? = info.positionSource
        // Position 6 is the first authorization prompt; isPop equal to 0 means no popup
        // here, so the info for position 7 is requested instead and this emission ends.
        if (positionSource == 6) {
            if (info.isPop != null && info.isPop == 0) {
                homeFragment.viewModel.getAuthorizeInfo(7)
                return
            } else {
                val binding = homeFragment.binding as ActivityStoreOrderDetailBinding
                binding.authorize.visibility = View.VISIBLE
                binding.authorize.setData(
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
                binding.authorize.setData(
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
}
