/*
 * Gathers device risk data for a JS caller on a coroutine: a device-id token, a device identifier,
 * an anti-fraud SDK device id and a black-box string, all resolved together in one map. The token
 * query is repeated first when the token looks invalid, and the black box is fetched on the IO
 * dispatcher. Everything inside launch runs asynchronously, so handle returns before the callback
 * is resolved.
 */
package com.talrivex.client.intl.mediator

import android.content.Context
import android.text.TextUtils
import app.risk.captcha.BlackBoxFetcher
import app.risk.captcha.DeviceIdHolder
import app.net.Logger as DeviceLogger
import app.risk.captcha.SdkState
import cn.shuzilm.core.Main
import com.ishumei.smantifraud.SmAntiFraud
import deviceid.QueryIdCallback
import app.net.Logger
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.facade.template.IProvider
import app.text.DeviceIdentifier
import coroutine.AppCoroutineScope
import coroutines.AppDispatchers
import coroutines.CoroutineLauncher
import app.router.RouterServiceImpl.RouterCallbackWrapper
import appcontext.AppContextHolder

/**
 * @Description RouterGetRiskInfo 获取设备风险数据
 */
class RouterGetRiskInfo : JsRouteHandler, IProvider {
    override fun handle(dataMap: Map<String, Any?>, callback: RouteCallback?, context: Context?) {
        try {
            CoroutineLauncher.launch(AppCoroutineScope.scope, block = {
                val application = AppContextHolder.application
                        ?: throw java.lang.RuntimeException("application use illegal, init() first")
                val cqDeviceId = DeviceIdHolder.token
                if (TextUtils.isEmpty(cqDeviceId) || "000000000000000000000000000000000000".equals(cqDeviceId)) {
                    // did 无效时重新查询
                    try {
                        // The device id is queried again when the held token is empty or equals
                        // the fixed string checked above. A failure is only printed, and the token
                        // is then read again as it stands, with an empty string as the fallback.
                        Main.getQueryID(application, "YOUR_CHANNEL_ID", "", 1, QueryIdCallback(null))
                    } catch (e1: java.lang.Exception) {
                        e1.printStackTrace()
                    }
                }
                val did = DeviceIdHolder.token ?: ""
                val applicationOnHippies = AppContextHolder.application
                        ?: throw java.lang.RuntimeException("application use illegal, init() first")
                val blackBox = CoroutineLauncher.withContext(AppDispatchers.io) { BlackBoxFetcher.fetch(applicationOnHippies) }
                if (callback != null) {
                    // With a null callback, delivery is skipped, although the token query and
                    // black-box fetch above still run.
                    var shuMeiDeviceId = ""
                    // When the anti-fraud SDK is not initialized, shuMeiDid is sent as an empty
                    // string after a warning rather than failing the call.
                    if (!SdkState.isInitialized) {
                        DeviceLogger.warn("warn:please init sdk first")
                    } else {
                        val deviceId = SmAntiFraud.getDeviceId()
                        DeviceLogger.debug("shumei deviceId = $deviceId")
                        shuMeiDeviceId = deviceId ?: ""
                    }
                    callback.resolve(mapOf(
                            "did" to did,
                            "deviceId" to DeviceIdentifier.getDeviceId(),
                            "shuMeiDid" to shuMeiDeviceId,
                            "blackBox" to blackBox
                    ))
                }
            })
        } catch (e: Exception) {
            Logger.instance.error(e)
            (callback as RouterCallbackWrapper).reject("6666", e.message)
        }
    }

    override fun init(context: Context) {
    }

}
