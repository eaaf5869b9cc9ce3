/*
 * Collects several device identifiers into a Bundle and opens the "account" page through
 * AccountRequest, passing a LogoutCallback bound to the same fragment. If the held device token is
 * missing, it asks the SDK for a new one before reading the token again, and it sends an empty
 * "shuMeiDid" when that SDK is not ready.
 */
package app.account

import android.os.Bundle
import android.text.TextUtils

import cn.shuzilm.core.Main

import com.ishumei.smantifraud.SmAntiFraud

import appcontext.AppContextHolder
import miniapp.AccountRequest
import app.risk.captcha.DeviceIdHolder
import app.net.Logger
import app.risk.captcha.SdkState
import app.text.DeviceIdentifier
import deviceid.QueryIdCallback

/**
 * Gathers the device identifiers and hands them to the "account" request with a [LogoutCallback].
 */
class DeviceInfoCollector(@JvmField val owner: MineTabFragment) : () -> Unit {

    override fun invoke() {
        val bundle = Bundle()

        // Throws before anything is built or sent if the application holder has not been set.
        val context = AppContextHolder.application ?: throw RuntimeException("application use illegal, init() first")

        val deviceId = DeviceIdHolder.token

        // SDK 获取 deviceId 失败的时候重新获取
        if (TextUtils.isEmpty(deviceId) || "000000000000000000000000000000000000" == deviceId) {
            try {
                Main.getQueryID(context, "examplechannel", "", 1, QueryIdCallback(null))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        bundle.putString("did", DeviceIdHolder.token)
        bundle.putString("deviceId", DeviceIdentifier.getDeviceId())
        bundle.putString("blackBox", owner.resultText)

        // The value is never null: it is the empty string when the SDK is not initialized or when
        // getDeviceId returns null.
        val shuMeiDeviceId = if (!SdkState.initialized) {
            Logger.warn("warn:please init sdk first")
            ""
        } else {
            val shumeiId = SmAntiFraud.getDeviceId()
            Logger.log("shumei deviceId = $shumeiId")
            shumeiId ?: ""
        }

        bundle.putString("shuMeiDid", shuMeiDeviceId)

        AccountRequest.openReactPage("account", initParams = bundle, context = owner.requireContext(), callback = LogoutCallback(owner))
    }
}
