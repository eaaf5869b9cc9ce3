/*
 * Builds the parameter maps sent with payment requests from a ShuMei device id, the DeviceIdHolder
 * token, a BlackBoxFetcher result and caller-supplied extras. Each builder runs the same steps in
 * order. It reads the ShuMei id, asks Main.getQueryID for an id if the held token is unusable,
 * reads DeviceIdHolder.token, and runs the fetch on Dispatchers.IO. The token placed in the map is
 * whatever the holder contains when it is read.
 */
package app.discount.listener

import android.content.Context
import android.text.TextUtils
import deviceid.QueryIdCallback
import app.location.LocationHelper
import app.risk.captcha.BlackBoxFetcher
import app.risk.captcha.DeviceIdHolder
import app.net.Logger
import app.risk.captcha.SdkState
import cn.shuzilm.core.Main
import com.ishumei.smantifraud.SmAntiFraud
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.PayActivity
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

object BlackBoxParams {

    /**
     * Delegates with an empty phone and queryFlag false.
     */
    suspend fun buildDefaultBlackBoxParams(context: Context, paymentMethod: PaymentMethod, extendParams: Map<String, Any?>?): HashMap<String, Any?> {
        return buildBlackBoxParams(context, paymentMethod, extendParams, "", false)
    }
    /**
     * Reads the channel ids from the activity's nullable paymentMethod, so those entries are null
     * when no method is set. Adds the last known coordinates as strings, and has no phone or
     * queryFlag entries.
     */
    suspend fun buildOrderParams(paySelectActivity: PayActivity, orderId: String, orderType: String, extendParams: Map<String, Any?>?): HashMap<String, Any?> {
        // 数美设备指纹
        val shuMeiDid = shuMeiDeviceId()
        val context = paySelectActivity.applicationContext
        // one id
        queryIdIfNeeded(context)
        val did = DeviceIdHolder.token
        // 黑匣子参数
        val blackBox = withContext(Dispatchers.IO) { BlackBoxFetcher(paySelectActivity.applicationContext).fetch() }
        // 默认参数
        var params = hashMapOf<String, Any?>(
            "orderId" to orderId,
            "orderType" to orderType,
            "channelSceneId" to paySelectActivity.paymentMethod?.channelSceneId,
            "channelId" to paySelectActivity.paymentMethod?.channelId,
            "channelParentId" to paySelectActivity.paymentMethod?.channelParentId,
            "shuMeiDid" to shuMeiDid,
            "did" to did,
            "blackBox" to blackBox,
            "longitude" to LocationHelper.lastLocation.longitude.toString(),
            "latitude" to LocationHelper.lastLocation.latitude.toString()
        )
        // Extras are merged last, so a key such as "orderId" in extendParams replaces the
        // argument's value. A null or empty map leaves the defaults unchanged.
        if (!extendParams.isNullOrEmpty()) {
            params.putAll(extendParams)
        }
        return params
    }

    suspend fun buildBlackBoxParams(context: Context, paymentMethod: PaymentMethod, extendParams: Map<String, Any?>?, phone: String, queryFlag: Boolean): HashMap<String, Any?> {
        // 数美设备指纹
        val shuMeiDid = shuMeiDeviceId()
        // one id
        queryIdIfNeeded(context)
        val did = DeviceIdHolder.token
        // 黑匣子参数
        val blackBox = withContext(Dispatchers.IO) { BlackBoxFetcher(context).fetch() }
        // 默认参数
        var params = hashMapOf<String, Any?>(
            "channelSceneId" to paymentMethod.channelSceneId,
            "channelId" to paymentMethod.channelId,
            "channelParentId" to paymentMethod.channelParentId,
            "shuMeiDid" to shuMeiDid,
            "did" to did,
            "blackBox" to blackBox,
            "phone" to phone,
            "queryFlag" to queryFlag
        )

        // Same override rule as the order builder, so a "phone" or "queryFlag" extra wins over the
        // arguments.
        if (!extendParams.isNullOrEmpty()) {
            params.putAll(extendParams)
        }

        return params
    }

    /**
     * Returns an empty string and logs a warning when SdkState reports the SDK is not initialized.
     * Otherwise the id is logged, and a null result is turned into an empty string by the elvis.
     */
    private fun shuMeiDeviceId(): String {
        return if (!SdkState.isInitialized()) {
            Logger.warn("warn:please init sdk first")
            ""
        } else {
            SmAntiFraud.getDeviceId().apply {
                Logger.log("shumei deviceId = $this")
            }?: ""
        }
    }

    /**
     * Requests an id only when the token is empty or equals the fixed constant below. Any
     * exception is printed and swallowed, so the calling builder still completes.
     */
    private fun queryIdIfNeeded(context: Context) {
        if (TextUtils.isEmpty(DeviceIdHolder.token) || DeviceIdHolder.token == "000000000000000000000000000000000000") {
            try {
                Main.getQueryID(context, "exampleapp", "", 1, QueryIdCallback(null))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
