package bp

import android.text.TextUtils
import app.net.Logger
import app.risk.captcha.BlackBoxFetcher
import app.risk.captcha.DeviceIdHolder
import app.risk.captcha.SdkState
import appcontext.AppContextHolder
import cn.shuzilm.core.Main
import com.ishumei.smantifraud.SmAntiFraud
import coroutines.AppDispatchers
import coroutines.CoroutineLauncher
import deviceid.QueryIdCallback

// The device identifiers an order request carries: the risk black box, the device id and the
// anti-fraud SDK's device id.

/** the risk SDK's black box, built on the io dispatcher */
suspend fun getBlackBox(): String {
    val application = AppContextHolder.application
        ?: throw RuntimeException("application use illegal, init() first")
    return CoroutineLauncher.switchContext(AppDispatchers.io, BlackBoxFetcher(application))
}

/** the device id; an empty or all-zero one starts a new query first (a failure is only logged) */
fun getDid(): String? {
    val deviceId = DeviceIdHolder.token
    if (TextUtils.isEmpty(deviceId) || "000000000000000000000000000000000000" == deviceId) {
        try {
            Main.getQueryID(AppContextHolder.application, "luckincoffee", "", 1, QueryIdCallback(null))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return DeviceIdHolder.token
}

/** the anti-fraud SDK's device id, empty before the SDK is initialized */
fun getShuMeiDid(): String {
    if (!SdkState.isInitialized) {
        Logger.warn("warn:please init sdk first")
        return ""
    }
    return SmAntiFraud.getDeviceId() ?: ""
}
