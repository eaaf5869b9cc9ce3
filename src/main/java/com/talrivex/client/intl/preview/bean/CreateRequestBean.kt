/*
 * Carries an order creation request, and building it also fills in device identifiers and the last
 * known coordinates from app-wide holders. The init block needs AppContextHolder.application to be
 * set, may run a device-id query, and reads the SmAntiFraud id only when SdkState reports the SDK
 * as available. Callers set the order fields after construction.
 */
package com.talrivex.client.intl.preview.bean

import android.text.TextUtils
import app.location.LocationHelper
import app.risk.captcha.DeviceIdHolder
import app.net.Logger
import app.risk.captcha.SdkState
import cn.shuzilm.core.Main
import com.ishumei.smantifraud.SmAntiFraud
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import java.io.Serializable
import java.util.ArrayList
import deviceid.QueryIdCallback
import appcontext.AppContextHolder

class CreateRequestBean : Serializable {
    var promotionSel: List<Promotion>? = null
    var priority: Int? = null
    var productList: List<PreviewProductBean>? = null
    var deliveryType: Int = 0
    var deptId: String? = null
    var eatway: Int? = null
    var addressNo: String? = null
    var remark: String? = null
    var ignoreList: List<String>? = null
    var additionalItems: List<RemarkItem>? = null
    var planNoList: ArrayList<String>? = null
    var countryNo: String = "LKSG"
    var cityCode: String = "CI0445"
    var channelSceneId: Int = 2
    var did: String? = null
    var shuMeiDid: String
    var longitude: String? = null
    var latitude: String? = null
    var ignoreErrorTypeList: ArrayList<Int>? = null
    var blackBox: String? = null

    init {
        val application = AppContextHolder.application
        // Throws RuntimeException when no application is held, so the bean cannot be built before
        // the app context is set.
        if (application == null) {
            throw  RuntimeException("application use illegal, init() first")
        }

        var deviceId = DeviceIdHolder.token
        // The query runs only when the held token is empty or equals this fixed string; any
        // exception it throws is printed and ignored.
        if (TextUtils.isEmpty(deviceId) || "000000000000000000000000000000000000" == deviceId) {
            try {
                Main.getQueryID(application, "luckincoffee", "", 1, QueryIdCallback(null))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        did = DeviceIdHolder.token
        // shuMeiDid is never null: it is empty when the SDK is unavailable or returns null.
        shuMeiDid = if (!SdkState.isAvailable) {
            Logger.warn("warn:please init sdk first")
            ""
        } else {
            val deviceIdSM = SmAntiFraud.getDeviceId()
            Logger.debug("shumei deviceId = $deviceIdSM")
            deviceIdSM ?: ""
        }
        longitude = LocationHelper.lastLocation.longitude.toString()
        latitude = LocationHelper.lastLocation.latitude.toString()
    }

}
