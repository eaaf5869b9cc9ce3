/*
 * Sends startup requests in order: remote config for the keys in AppConfigHolder, a device id
 * query when none is cached, device registration with that id, a push registration id upload, a
 * push settings report, and loading the payment provider route. AppContextHolder.application must
 * be set before this runs.
 */
package com.talrivex.client.intl.startup

import android.content.Context
import android.text.TextUtils
import app.risk.captcha.DeviceIdHolder
import cn.shuzilm.core.Main
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.config.AppConfigHolder
import com.talrivex.client.platform.launch.PlatformStartup
import config.ConfigRepository
import config.DeviceRegisterTask
import deviceid.QueryIdCallback
import app.notify.RegIdUploader
import app.pushconfig.PushConfigReporter
import app.text.DeviceIdentifier
import appcontext.AppContextHolder

class GlobalRequestStartup : PlatformStartup<Boolean>() {

    override fun callCreateOnMainThread(): Boolean = true
    override fun waitOnMainThread(): Boolean = true

    override fun create(context: Context): Boolean {
        ConfigRepository.request(
            params = mutableMapOf(
                "keys" to (AppConfigHolder.ConfigObj.sKeyList ?: emptyList())
            )
        )
        // Throwing here stops every later step, including device registration.
        val application = AppContextHolder.application
            ?: throw RuntimeException("application use illegal, init() first")
        val cachedDeviceId = DeviceIdHolder.token
        // query a device id when none or only the all-zero placeholder is known
        if (TextUtils.isEmpty(cachedDeviceId) || "000000000000000000000000000000000000" == cachedDeviceId) {
            try {
                // A failure is only printed, so startup goes on and registration below may send an
                // empty id.
                Main.getQueryID(application, "examplechannel", "", 1, QueryIdCallback(null))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The token is read again after the query, and a null token is sent as an empty did.
        DeviceRegisterTask.deviceRegister(mutableMapOf("did" to (DeviceIdHolder.token ?: "")))
        RegIdUploader.upload(DeviceIdentifier.getDeviceId(), "")
        PushConfigReporter.report()
        // 初始化支付插件
        ARouter.getInstance().build("/pay/provider").navigation()
        return true
    }
}
