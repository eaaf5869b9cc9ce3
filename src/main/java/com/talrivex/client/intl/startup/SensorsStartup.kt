/*
 * Sets up analytics tracking at startup unless the remote switch turns it off. It registers the
 * PushApi tracking service from TrackingServiceLocator, then attaches user properties for
 * platform, channel and, when logged in, the login id. It also configures fragment page-view
 * auto-tracking. The channel is resolved here and written back to BuildEnvironment.channel, so
 * later readers see the same value. A missing tracking service is logged and each track call is
 * skipped, but fragment auto-tracking still runs.
 */
package com.talrivex.client.intl.startup

import account.AccountManager
import app.analytics.TrackingServiceLocator
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import app.base.ContextParams
import app.cart.CartFragment
import com.talrivex.client.intl.common.config.AppConfigHolder
import com.talrivex.client.platform.launch.PlatformStartup
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import config.ConfigRepository
import app.dialog2.PlatformAlertDialog
import appcontext.AppContextHolder
import environment.BuildEnvironment
import app.net.Logger
import app.menu.product.CategoryMenuController
import org.json.JSONObject
import permission.PermissionRequester
import app.permission.PermissionDescDialog
import storage.CardMethodRepository
import push.api.PushApi

class SensorsStartup : PlatformStartup<Boolean>() {
    override fun create(context: Context): Boolean {
        //是否开启了神策
        val sensorsSwitch = ConfigRepository.getConfigValue(AppConfigHolder.sensorsConfig.key)
        // An empty or absent value counts as on; only a non-empty value other than "1" disables
        // tracking and ends startup here. For example "0" returns early, while "" and "1"
        // continue.
        if (!TextUtils.isEmpty(sensorsSwitch) && "1" != sensorsSwitch) {
            return true
        }

        val track: PushApi? = TrackingServiceLocator.getService()
        if (track == null) {
            Logger.error("TrackAbility has no implementation")
        }
        val trackParams = ContextParams(
            context, mapOf(
                "serverUrl" to BuildEnvironment.urls.serverUrl(),
                "enableLog" to false,
            )
        )
        track?.register(trackParams)

        val properties = JSONObject().apply {
            put("platform", "2")
            // The channel is resolved in this order: BuildEnvironment.channel, then the
            // APP_CHANNEL manifest meta-data, then the fixed "google play" default.
            var tempChannel = BuildEnvironment.channel
            if (TextUtils.isEmpty(tempChannel)) {
                try {
                    val appInfo: ApplicationInfo =
                        AppContextHolder.proxyContext.packageManager.getApplicationInfo(
                            AppContextHolder.proxyContext.packageName,
                            PackageManager.GET_META_DATA
                        )
                    // Any failure here, including absent meta-data, is swallowed and leaves
                    // tempChannel empty or null, so the default below applies.
                    tempChannel = appInfo.metaData.getString("APP_CHANNEL")
                } catch (_: Exception) {
                }
            }
            if (TextUtils.isEmpty(tempChannel)) {
                tempChannel = "google play"
            }
            BuildEnvironment.channel = tempChannel
            put("channel", BuildEnvironment.channel)
        }

        // loginId is read from storage under pk_user_id and is used both as a user property and as
        // the login identity.
        if (AccountManager.getInstance().isLoggedIn()) {
            val loginId = CardMethodRepository.getString(
                CardMethodRepository.getInstance(AppContextHolder.proxyContext), "pk_user_id"
            )
            properties.put("login_id", loginId)
            track?.login(loginId, null)
        }

        track?.setUserProperties(properties)

        trackFragmentAppViewScreen()
        // (not run: the served SensorsAnalyticsSDK 6.6.1 has no instant-event filter)
        // SensorsDataAPI.sharedInstance()
        //     .setInstantEventFilter { data, enabled ->
        //         return@setInstantEventFilter try {
        //             data.properties.optBoolean("realtime", false)
        //         } catch (_: Throwable) {
        //             false
        //         }
        //     }
        return true
    }

    private fun trackFragmentAppViewScreen() {
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()

        // Fragments and dialogs listed here are left out of the automatic page-view events that
        // were enabled just above.
        val ignoreActivityOrFragments: MutableList<Class<*>> = java.util.ArrayList()
        ignoreActivityOrFragments.add(PermissionRequester.PermissionFragment::class.java)
        ignoreActivityOrFragments.add(CartFragment::class.java) // 购物车
        ignoreActivityOrFragments.add(CategoryMenuController::class.java)
        ignoreActivityOrFragments.add(PlatformAlertDialog::class.java)
        ignoreActivityOrFragments.add(PermissionDescDialog::class.java)
        SensorsDataAPI.sharedInstance().ignoreAutoTrackFragments(ignoreActivityOrFragments)
    }

    override fun callCreateOnMainThread() = true
    override fun waitOnMainThread() = true
}
