/*
 * Builds the request that asks for an SMS verification code. It uses the same device and location
 * defaults as the login request, but has no code, receiveSms or androidId, and its blackBox is
 * non-null.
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

data class VerifyCodeReq(
        val phoneNo: String,
        val areaCode: String,
        val did: String? = queryId(),
        val deviceId: String = DeviceIdentifier.getDeviceId(),
        val blackBox: String,
        //数美
        val shuMeiDid: String = if (!SdkState.initialized) {
            /**
             * Skipping the SDK before init keeps shuMeiDid non-null by sending an empty string.
             */
            Logger.warning.warn()
            ""
        } else SmAntiFraud.getDeviceId().also {
            Logger.log("shumei deviceId = $it")
        } ?: "",
        val longitude: String? = LocationHelper.lastLocation.longitude.toString(),
        val latitude: String? = LocationHelper.lastLocation.latitude.toString()
) : Serializable

/**
 * Every construction that uses the default did calls this, so the SDK query repeats while the
 * token stays empty or all zeros.
 */
private fun queryId(): String? {
    val context: Application = AppContextHolder.application
            ?: throw RuntimeException("application use illegal, init() first")
    val queryId = DeviceIdHolder.token
    // An empty or all-zero id means none has been obtained yet
    if (TextUtils.isEmpty(queryId) || queryId == "000000000000000000000000000000000000") {
        try {
            Main.getQueryID(context, "sampleshop", "", 1, QueryIdCallback(null))
        } catch (e: Exception) {
            // Exceptions from the query are only printed. did then falls back to the current
            // token, which may still be empty.
            e.printStackTrace()
        }
    }
    return DeviceIdHolder.token
}
