/*
 * Gathers device identifiers, a black box value, contact details and the last known location into
 * one parameter map, posts it through CaptchaHelper.api.verifyBlackBox, and reports the outcome on
 * the main thread. The map entries are evaluated in the order written. The did entry may start a
 * query-ID request before it reads DeviceIdHolder.token, and the blackBox entry suspends on the IO
 * dispatcher. A thrown request error is turned into an ApiErrorResponse, so it ends in a toast and
 * a false callback, the same as a server-side rejection.
 */
package captcha

import android.text.TextUtils
import android.widget.Toast
import appcontext.AppContextHolder
import app.location.LocationHelper
import app.risk.captcha.BlackBoxFetcher
import app.risk.captcha.DeviceIdHolder
import app.net.Logger
import app.risk.captcha.SdkState
import cn.shuzilm.core.Main
import com.ishumei.smantifraud.SmAntiFraud
import com.talrivex.client.intl.common.config.AppConfigHolder
import com.talrivex.client.platform.ApiErrorResponse
import com.talrivex.client.platform.ApiResponse
import config.ConfigRepository
import deviceid.QueryIdCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * After a passed captcha, submits the black box and device data for verification
 * and reports the result to the callback.
 */
internal class BlackBoxVerifier(
    private val eventType: Int,
    private val validateToken: String?,
    private val areaCode: String?,
    private val phoneNo: String?,
    private val email: String?,
    private val callback: ((Boolean) -> Unit)?
) {

    /**
     * Must run inside a coroutine, because building the map suspends for the black box fetch and
     * the method switches to the main dispatcher for its results.
     */
    suspend fun verify() {
        // A missing config value falls back to "3", the same default that CaptchaHelper uses when
        // it picks a provider.
        val sliderType = ConfigRepository.getConfigValue(AppConfigHolder.slider2Config.key) ?: "3"
        val map: MutableMap<String, Any?> = mutableMapOf(
            "sliderType" to sliderType,
            "eventType" to eventType,
            "validateToken" to validateToken,
            "did" to run {
                val application = AppContextHolder.tryGetApplication()
                val token = DeviceIdHolder.token
                // A query ID is requested only when the token is empty or equals the all-zero
                // string; the did value is whatever DeviceIdHolder.token holds right after that
                // call.
                if (TextUtils.isEmpty(token) || "000000000000000000000000000000000000" == token) {
                    try {
                        Main.getQueryID(application, "exampleapp", "", 1, QueryIdCallback(null))
                    } catch (e: Exception) {
                        // The exception is only printed, so did is still filled from the current
                        // token, which may be empty.
                        e.printStackTrace()
                    }
                }
                return@run DeviceIdHolder.token
            },
            "blackBox" to run {
                val application = AppContextHolder.requireApplication()
                withContext(Dispatchers.IO) {
                    BlackBoxFetcher.fetch(application)
                }
            },
            "shuMeiDid" to run {
                // If the SDK was never initialized, an empty string is sent instead of calling
                // SmAntiFraud.
                if (!SdkState.initialized) {
                    Logger.warn("warn:please init sdk first")
                    return@run ""
                }
                val deviceId = SmAntiFraud.getDeviceId()
                Logger.v("shumei deviceId = $deviceId")
                // A null device ID is sent as an empty string, never as null.
                deviceId ?: ""
            },
            "areaCode" to areaCode,
            "phoneNo" to phoneNo,
            "longitude" to LocationHelper.lastLocation.longitude,
            "latitude" to LocationHelper.lastLocation.latitude,
            "email" to email
        )
        // Catching the exception here lets the code check below treat network failures like any
        // other non-success response.
        val response: ApiResponse<String> = runCatching { CaptchaHelper.api.verifyBlackBox(params = map) }.getOrElse { e ->
            ApiErrorResponse(e)
        }
        // Only code 1 counts as success. For example, code 0 with a blank message shows "unknown
        // error" and reports false.
        if (response.code != 1) {
            withContext(Dispatchers.Main) {
                val msg = response.msg.ifBlank { "unknown error" }
                Toast.makeText(AppContextHolder.tryGetApplication(), msg, Toast.LENGTH_SHORT).show()
                callback?.invoke(false)
            }
            return
        }
        withContext(Dispatchers.Main) {
            // toBoolean yields true only for "true" in any letter case, so "TRUE" gives true while
            // "1" or "yes" gives false.
            callback?.invoke(response.content.toBoolean())
        }
    }
}
