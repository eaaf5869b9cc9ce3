/*
 * Opens the DBS PayLah app and builds request parameters that carry device and risk identifiers.
 * launchDbsPaylah starts the app's splash activity through an explicit component and shows a
 * localized toast if the start throws. getBlackBoxParams suspends: it reads the Shumei device ID
 * when the SDK reports it is initialised and may start an ID query. It then fetches the black box
 * on the IO dispatcher and returns a mutable map of fixed channel values plus the caller's phone
 * and flag.
 */
package app.dialog3

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import cn.shuzilm.core.Main
import com.ishumei.smantifraud.SmAntiFraud
import com.lorsalin.lib.lki18n.LKI18nKit
import deviceid.QueryIdCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.risk.captcha.BlackBoxFetcher
import app.risk.captcha.DeviceIdHolder
import app.net.Logger
import app.risk.captcha.SdkState

object PayLahHelper {

    fun launchDbsPaylah(context: Context) {
        val intent = Intent()
        intent.component =
            ComponentName("com.dbs.dbspaylah", "com.dbs.dbspaylah.Views.Activities.SplashActivity")
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // FLAG_ACTIVITY_NEW_TASK is required because the start goes through the application
        // context, which is not an activity and has no task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        try {
            context.applicationContext.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(
                context.applicationContext,
                LKI18nKit.getString(
                    "pay_paylah_bind_uninstall_tip",
                    "----"
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    suspend fun getBlackBoxParams(
        context: Context,
        phone: String,
        queryFlag: Boolean
    ): MutableMap<String, Any?> {
        // If the SDK is not initialised, only a warning is logged and an empty ID is used. A null
        // from getDeviceId also becomes an empty string.
        val shuMeiDid = if (!SdkState.isInit) {
            Logger.w("warn:please init sdk first")
            ""
        } else {
            SmAntiFraud.getDeviceId().also {
                Logger.d("shumei deviceId = $it")
            } ?: ""
        }
        val did = DeviceIdHolder.token
        // Starts the ID query only for an empty token or one equal to the fixed string. Exceptions
        // are printed and ignored, so the map is built either way from whatever
        // DeviceIdHolder.token holds at that moment.
        if (TextUtils.isEmpty(did) || "000000000000000000000000000000000000" == did) {
            try {
                val queryIDCallback = QueryIdCallback(null)
                Main.getQueryID(context, "exampleapp", "", 1, queryIDCallback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // withContext suspends the caller until BlackBoxFetcher.fetch returns on the IO
        // dispatcher. The result is stored under blackBox next to the fixed channel ids 8, 8 and
        // 0.
        return mutableMapOf<String, Any?>(
            "channelSceneId" to 8,
            "channelId" to 8,
            "channelParentId" to 0,
            "shuMeiDid" to shuMeiDid,
            "did" to DeviceIdHolder.token,
            "blackBox" to withContext(Dispatchers.IO) {
                BlackBoxFetcher.fetch(context)
            },
            "phone" to phone,
            "queryFlag" to queryFlag,
            "returnUrl" to "iexampleapp://apphost/scheme/trans"
        )
    }
}
