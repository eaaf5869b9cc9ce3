/*
 * Reports whether system notifications are enabled for the app as a user config entry. report()
 * re-queries the device id when it is empty or a placeholder. It then turns the notification
 * permission into "1" or "0" and posts did, configKey and configValue through UserConfigApi in a
 * coroutine. AppContextHolder.application must be set first; otherwise the thrown exception is
 * caught and logged and nothing is sent.
 */
package app.pushconfig

import android.text.TextUtils
import appcontext.AppContextHolder
import cn.shuzilm.core.Main
import app.risk.captcha.DeviceIdHolder
import deviceid.QueryIdCallback
import app.net.Logger
import coroutine.AppCoroutineScope
import network.ApiServiceFactory
import notification.NotificationPermissionChecker

/**
 * 系统推送开关上报。
 */
object PushConfigReporter {

    /**
     * Created on first access, inside the launched coroutine, and reused by later reports.
     */
    val apiLazy by lazy {
        ApiServiceFactory.createService(UserConfigApi::class.java) as UserConfigApi
    }

    fun report() {
        try {
            val application = AppContextHolder.application
                ?: throw RuntimeException("application use illegal, init() first")
            val did = DeviceIdHolder.token
            // 设备 ID 缺失或为全零占位值时重新查询
            if (TextUtils.isEmpty(did) || "000000000000000000000000000000000000" == did) {
                try {
                    // The token is read right after this call returns, so the report only carries
                    // the queried id if the token is updated before then.
                    Main.getQueryID(
                        application,
                        "examplebrand",
                        "",
                        1,
                        QueryIdCallback(null)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A still-missing token is sent as an empty string.
            val deviceId = DeviceIdHolder.token ?: ""
            val context = AppContextHolder.application
                ?: throw RuntimeException("application use illegal, init() first")
            val systemPushConfigValue = try {
                if (NotificationPermissionChecker(context).isEnabled()) "1" else "0"
            } catch (e: Exception) {
                Logger.logException(e)
                "1"
            }
            // launch returns immediately, so report() does not wait for the request or its result.
            AppCoroutineScope.launch {
                val params = mutableMapOf<String, Any?>(
                    "did" to deviceId,
                    "configKey" to "SystemPushConfig",
                    "configValue" to systemPushConfigValue
                )
                // Network failures are logged here and never reach the outer catch, because the
                // request runs inside the launched block.
                runCatching {
                    apiLazy.updateUserConfig(params)
                }.onSuccess {
                    Logger.info("updateUserConfig status: ${it?.content}")
                }.onFailure {
                    Logger.error("updateUserConfig failure", it)
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }
}
