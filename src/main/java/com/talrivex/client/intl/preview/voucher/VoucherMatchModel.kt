/*
 * Loads the voucher match result by calling calculateCoffeeVouchers with an empty parameter map,
 * and publishes it as read-only LiveData that VoucherMatchActivity observes.
 */
package com.talrivex.client.intl.preview.voucher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talrivex.client.intl.preview.bean.VoucherMatchResult
import com.talrivex.client.platform.PlatformViewModel
import app.dialog2.launchRequest
import network.ApiServiceFactory
import app.order.preview.PaymentOrderApi

class VoucherMatchModel : PlatformViewModel() {

    private val _result = MutableLiveData<VoucherMatchResult>()
    val result: LiveData<VoucherMatchResult> = _result

    val service = ApiServiceFactory.createService(PaymentOrderApi::class.java) as PaymentOrderApi

    fun fetchData() {
        launchRequest(
            { service.calculateCoffeeVouchers(mutableMapOf()) },
            { _result.value = it },
            { _, _, _ -> true }
        )
    }
}
