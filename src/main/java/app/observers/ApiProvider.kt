/*
 * Builds the AccountApi service once and collects the device identifiers that account requests
 * carry. The service is created through ApiFactory on the first getApi call and then shared by
 * every PlatformViewModel. getBlackBoxInfo needs the application context to be set first. It may
 * start a device-id query, reads the anti-fraud SDK id and obtains the black box, then returns all
 * four values in one mutable map.
 */
package app.observers

import android.text.TextUtils
import app.risk.captcha.BlackBoxFetcher
import app.risk.captcha.DeviceIdHolder
import app.net.Logger
import app.risk.captcha.SdkState
import appcontext.AppContextHolder
import deviceid.QueryIdCallback
import cn.shuzilm.core.Main
import com.ishumei.smantifraud.SmAntiFraud
import com.talrivex.client.platform.PlatformViewModel
import coroutines.AppDispatchers
import coroutines.CoroutineLauncher
import network.ApiServiceFactory
import app.text.DeviceIdentifier

/**
 * Kotlin lazy defaults to synchronized mode, so concurrent first calls still create only one
 * service.
 */
private val apiLazy = lazy(ApiFactory)

private object ApiFactory : () -> AccountApi {
    override fun invoke(): AccountApi {
        return ApiServiceFactory.createService(AccountApi::class.java) as AccountApi
    }
}

/**
 * The receiver is unused; it only limits where the shared instance is reachable from.
 */
fun PlatformViewModel.getApi(): AccountApi {
    return apiLazy.value
}

// Collects the device identifiers sent along with account requests.
suspend fun getBlackBoxInfo(): MutableMap<String, Any?> {
    val application = AppContextHolder.application
        ?: throw RuntimeException("application use illegal, init() first")
    val deviceId = DeviceIdHolder.token
    // An empty token or the fixed string of zeros starts a new query. A failure is printed and
    // ignored, and the map still uses whatever token is held.
    if (TextUtils.isEmpty(deviceId) || "000000000000000000000000000000000000" == deviceId) {
        try {
            Main.getQueryID(application, "luckincoffee", "", 1, QueryIdCallback(null))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // Before the SDK is initialized, and when it returns null, the id is sent as an empty string.
    val shuMeiDid = if (!SdkState.isInitialized) {
        Logger.warn("warn:please init sdk first")
        ""
    } else {
        val shuMeiDid = SmAntiFraud.getDeviceId()
        Logger.debug("shumei deviceId = $shuMeiDid")
        shuMeiDid ?: ""
    }
    val application1 = AppContextHolder.application
        ?: throw RuntimeException("application use illegal, init() first")
    return mutableMapOf(
        "did" to DeviceIdHolder.token,
        "shuMeiDid" to shuMeiDid,
        "blackBox" to CoroutineLauncher.switchContext(
            AppDispatchers.io,
            BlackBoxFetcher(application1)
        ),
        "deviceId" to DeviceIdentifier.getDeviceId(),
    )
}
