/*
 * Asks the backend for a trade's payment result through PayApi.queryPayResult via RequestHelper,
 * without a loading indicator. It posts the returned PayResultData to liveData on success and null
 * on any error.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.viewmodel

import androidx.lifecycle.MutableLiveData
import app.discount.listener.PayApi
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.model.PayResultData
import com.talrivex.client.platform.PlatformViewModel
import network.ApiServiceFactory
import app.dialog2.RequestHelper

class PayNowQrCodeViewModel : PlatformViewModel() {
    private val service = ApiServiceFactory.createService(PayApi::class.java) as PayApi
    val liveData = MutableLiveData<PayResultData>()

    fun requestPayResultResp(tradeNo: String?, orderId: String?) {
        val params = HashMap<String, String>()
        // Both ids are required: a null tradeNo or orderId throws NullPointerException before any
        // request starts.
        params["tradeNo"] = tradeNo!!
        params["orderId"] = orderId!!
        RequestHelper.launchRequest(this, {
            service.queryPayResult(params)
        }, {
            liveData.postValue(it)
        }, { _: Int, _, _ ->
            liveData.postValue(null)
            true
        }, isShowLoading = false)
    }

}
