/*
 * Builds the login request body. The caller supplies the phone, code, area code and blackBox, and
 * the defaults fill in the device ids and the last known location each time the constructor runs
 * without those arguments. The private helper below supplies did by asking the device id SDK for a
 * token when none is held.
 */
package com.talrivex.client.intl.login.request

import android.app.Application
import android.text.TextUtils
import app.risk.captcha.DeviceIdHolder
import app.net.Logger
import app.risk.captcha.SdkState
import cn.shuzilm.core.Main
import com.ishumei.smantifraud.SmAntiFraud
import app.location.LocationHelper
import java.io.Serializable
import deviceid.QueryIdCallback
import app.text.DeviceIdentifier
import appcontext.AppContextHolder

data class LoginReq(
        val phoneNo: String,
        val verificationCode: String,
        val areaCode: String,
        val did: String? = queryId(),
        val deviceId: String = DeviceIdentifier.getDeviceId(),
        val blackBox: String?,
        //数美
        val shuMeiDid: String = if (!SdkState.initialized) {
            /**
             * When the anti-fraud SDK is not initialized, a warning is logged and an empty id is
             * sent instead of calling the SDK.
             */
            Logger.warning.warn()
            ""
        } else SmAntiFraud.getDeviceId().also {
            // The id is logged before the null check, so a null result is logged as null and then
            // sent as an empty string.
            Logger.log("shumei deviceId = $it")
        } ?: "",
        val longitude: String? = LocationHelper.lastLocation.longitude.toString(),
        val latitude: String? = LocationHelper.lastLocation.latitude.toString(),
        val receiveSms: Int? = null,
        var androidId: String? = null
) : Serializable

private fun queryId(): String? {
    // This throws if the application is unset, so building a LoginReq without an explicit did
    // before app init fails.
    val context: Application = AppContextHolder.application
            ?: throw RuntimeException("application use illegal, init() first")
    val queryId = DeviceIdHolder.token
    // An empty or all-zero id means none has been obtained yet
    if (TextUtils.isEmpty(queryId) || queryId == "000000000000000000000000000000000000") {
        try {
            // The token is read again after this call rather than taken from it, so did holds
            // whatever DeviceIdHolder has by then. Failures are printed and ignored.
            Main.getQueryID(context, "sampleshop", "", 1, QueryIdCallback(null))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return DeviceIdHolder.token
}
