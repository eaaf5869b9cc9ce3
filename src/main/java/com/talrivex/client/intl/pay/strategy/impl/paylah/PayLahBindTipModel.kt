/*
 * Runs the two network calls behind the bind tip page through launchRequest and the PayApi
 * service. One sends a bind request for a phone number. The other reads the payment channel lists
 * to see whether the bound channel now exists. Only checkBindStatus writes a result, into
 * _bindResult, which the page reads as bindResult.
 */
package com.talrivex.client.intl.pay.strategy.impl.paylah

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.risk.captcha.DeviceIdHolder
import cn.shuzilm.core.Main
import com.talrivex.client.intl.common.pay.PaymentListBean
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.platform.PlatformViewModel
import app.discount.listener.PayApi
import app.dialog2.launchRequest
import app.config.PaymentChannelMatcher
import deviceid.QueryIdCallback
import app.dialog3.PayLahHelper
import network.ApiServiceFactory
import appcontext.AppContextHolder

class PayLahBindTipModel : PlatformViewModel() {

    val service: PayApi = ApiServiceFactory.createService(PayApi::class.java) as PayApi

    /**
     * Null after a check means neither channel list held a channel that isChannel8 accepts.
     */
    val _bindResult = MutableLiveData<PaymentMethod?>()

    val bindResult: LiveData<PaymentMethod?> = _bindResult

    fun checkBindStatus(phone: String) {
        launchRequest({
            // Ends this request block with a RuntimeException if AppContextHolder has no
            // application yet.
            val application = AppContextHolder.application ?: throw RuntimeException("application use illegal, init() first")
            val did = DeviceIdHolder.token
            // Query the device id again while it is missing or still the all-zero placeholder
            if (TextUtils.isEmpty(did) || "000000000000000000000000000000000000" == did) {
                try {
                    Main.getQueryID(application, "examplebrand", "", 1, QueryIdCallback(null))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Reads DeviceIdHolder.token again here, so any token that the query above has set by
            // now is the one sent.
            service.fetchPayChannels(mutableMapOf("did" to DeviceIdHolder.token, "orderCategory" to "1"))
        }, { bean: PaymentListBean ->
            _bindResult.value = bean.otherChannels?.firstOrNull { c -> PaymentChannelMatcher.isChannel8(c) }
                ?: bean.usedChannels?.firstOrNull { c -> PaymentChannelMatcher.isChannel8(c) }
        })
    }

    fun sendPayLahBind(phone: String) {
        // The string response is dropped by ignoreString, so this call never posts to bindResult.
        launchRequest({
            val application = AppContextHolder.application ?: throw RuntimeException("application use illegal, init() first")
            val params = PayLahHelper.getBlackBoxParams(application, phone, false)
            service.setupExpress(params)
        }, ignoreString, trueResult)
    }
}
