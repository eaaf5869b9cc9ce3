/*
 * Fetches the purchase result for an order and exposes it through result. The backing _result is
 * written only by the success callback, so a failed request leaves the previous value in place.
 * Along with the order id, the request carries three device identifiers: a black box fetched on
 * the IO dispatcher, an anti-fraud SDK device id, and a device token. If no application context is
 * set, building the map throws before any request is sent.
 */
package com.talrivex.client.intl.voucher.result

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import appcontext.AppContextHolder
import cn.shuzilm.core.Main
import com.ishumei.smantifraud.SmAntiFraud
import com.talrivex.client.platform.PlatformViewModel
import coroutines.AppDispatchers
import coroutines.CoroutineLauncher
import deviceid.QueryIdCallback
import app.risk.captcha.BlackBoxFetcher
import app.risk.captcha.DeviceIdHolder
import app.net.Logger
import app.risk.captcha.SdkState
import network.ApiServiceFactory
import app.dialog2.launchRequest
import api.VoucherApi

class VoucherResultModel : PlatformViewModel() {
    /**
     * This is kept public but is written only inside this class, on success.
     */
    val _result = MutableLiveData<PurchaseVoucherResultBean>()
    val result: LiveData<PurchaseVoucherResultBean> = _result
    val service = ApiServiceFactory.createService(VoucherApi::class.java) as VoucherApi
    fun fetchPurchaseVoucherResult(orderId: String) {
        // The first lambda builds and sends the request, and successFunc receives its decoded
        // result.
        launchRequest(
            {
                service.queryResult(
                    mutableMapOf<String, Any?>(
                        Pair("id", orderId),
                        Pair(
                            "blackBox",
                            (AppContextHolder.application
                                ?: throw RuntimeException("application use illegal, init() first")).let { application ->
                                CoroutineLauncher.runOn(AppDispatchers.io) {
                                    // The black box is computed on the IO dispatcher, and what
                                    // runOn returns goes into the map as the value.
                                    BlackBoxFetcher.fetch(application)
                                }
                            },
                        ),
                        Pair("shuMeiDid", if (SdkState.isInitialized) SmAntiFraud.getDeviceId().also { deviceId ->
                            Logger.log("shumei deviceId = $deviceId")
                        }.orEmpty() else "".also {
                            // If the SDK is not initialized, shuMeiDid is sent as an empty string
                            // with a warning. If it is initialized, a null id is still sent as ""
                            // through orEmpty.
                            Logger.warn("warn:please init sdk first")
                        }),
                        Pair(
                            "did",
                            (AppContextHolder.application
                                ?: throw RuntimeException("application use illegal, init() first")).let { application ->
                                val deviceId = DeviceIdHolder.token
                                // 设备ID为空或全零时重新查询
                                if (TextUtils.isEmpty(deviceId) || "000000000000000000000000000000000000" == deviceId) {
                                    // This query runs only when the token is empty or the all-zero
                                    // value. Any exception is printed and swallowed, so the
                                    // request is still sent.
                                    try {
                                        Main.getQueryID(application, "YOUR_CHANNEL_ID", "", 1, QueryIdCallback(null))
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                // The token is read again after the query attempt, and whatever it
                                // holds at that moment is sent, which may still be empty.
                                DeviceIdHolder.token
                            },
                        ),
                    ),
                )
            },
            successFunc = { _result.setValue(it) },
        )
    }
}
