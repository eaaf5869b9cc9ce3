/*
 * Drives card payments for a checkout screen and reports each outcome through LiveData.
 * requestCardList fetches saved cards from the backend. A new card is paid through the PGWSDK
 * singleton with tokenization on, and requestPayStatus then asks the SDK for the transaction
 * status and reduces it to one string. A saved card is paid by sending its token, together with
 * order, channel, device identifiers, a risk box and location, to the backend pay API. Results are
 * posted with postValue, so they can arrive from background threads, and most failures post null
 * or an ApiErrorResponse rather than throwing to the caller.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.card.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import app.risk.captcha.DeviceIdHolder
import app.net.Logger
import app.risk.captcha.SdkState
import app.risk.captcha.BlackBoxFetcher

import cn.shuzilm.core.Main

import com.garrovo.pgw.sdk.android.builder.CardPaymentBuilder
import com.garrovo.pgw.sdk.android.builder.TransactionResultRequestBuilder
import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusResponse
import com.ishumei.smantifraud.SmAntiFraud
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.model.CardListModel
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.model.CardModel
import com.talrivex.client.platform.ApiErrorResponse
import com.talrivex.client.platform.ApiResponse
import com.talrivex.client.platform.PlatformViewModel

import app.discount.listener.PayApi

import app.dialog2.RequestHelper

import app.location.LocationHelper

import app.text.ApplicationHolder

import deviceid.QueryIdCallback

import network.ApiServiceFactory

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class Card2c2pViewModel : PlatformViewModel() {
    /**
     * Backend client created once per view model and used for both the card list and the
     * saved-card pay request.
     */
    private val service: PayApi = ApiServiceFactory.createService(PayApi::class.java) as PayApi

    /**
     * Holds null after a failed list request, so observers must handle null.
     */
    val cardResultLiveData = MutableLiveData<CardListModel>()
    val selectCardPayLiveData = MutableLiveData<ApiResponse<String>>()
    /**
     * Receives the SDK response for a new-card payment, or null when the SDK reports failure.
     */
    val newCardPayLiveData = MutableLiveData<TransactionResultResponse>()
    /**
     * Carries "2001", "0", a gateway description, or null; requestPayStatus decides which.
     */
    val payStatusLiveData = MutableLiveData<String>()

    fun requestCardList(params: HashMap<String, String>) {
        // On error, the list LiveData gets null and the error lambda returns true.
        RequestHelper.launchRequest(this, { service.fetchCardTokenList(params) }, { x ->
            cardResultLiveData.postValue(x)
        }, { _, _, _ ->
            cardResultLiveData.postValue(null)
            true
        }, false)
    }

    /**
     * Builds a tokenizing card payment and submits it against payTokenId. month and year must be
     * numeric strings, or toInt throws before any request is made; year is two-digit, so "27"
     * becomes 2027.
     */
    fun requestNewCardPay(payTokenId: String?, cardNum: String, month: String, year: String, cvc: String) {

        val paymentData = CardPaymentBuilder(PaymentCode("CC"), cardNum)
            .setExpiryMonth(month.toInt())
            .setExpiryYear(year.toInt() + 2000)
            .setSecurityCode(cvc)
            .setTokenize(true)
            .build()

        // Ties the card data to the payment token issued for this order.
        val request = TransactionResultRequestBuilder(payTokenId)
            .with(paymentData)
            .build()

        val provider = PGWSDK.getInstance()
        provider.proceedTransaction(request, object : APIResponseCallback<TransactionResultResponse> {
            override fun onResponse(response: TransactionResultResponse) {
                newCardPayLiveData.postValue(response)
            }

            override fun onFailure(throwable: Throwable?) {
                newCardPayLiveData.postValue(null)
            }
        })
    }

    /**
     * Asks for additional info so that the nested result code is present in the response.
     */
    fun requestPayStatus(payTokenId: String?) {
        val transactionStatusRequest = TransactionStatusRequest(payTokenId)
        transactionStatusRequest.setAdditionalInfo(true)
        val provider = PGWSDK.getInstance()
        provider.transactionStatus(transactionStatusRequest, object : APIResponseCallback<TransactionStatusResponse> {
            override fun onResponse(response: TransactionStatusResponse?) {
                val result: String?
                if (response?.responseCode == "2001") {
                    result = response?.responseCode
                    payStatusLiveData.postValue(result)
                } else {
                    // For 2000 or 2002, the outcome comes from the nested resultInfo code instead
                    // of the top-level one.
                    if (response?.responseCode == "2002" || response?.responseCode == "2000") {
                        val responseCode = response?.additionalInfo?.resultInfo?.responseCode
                        if (responseCode.isNullOrEmpty() || TextUtils.isEmpty(responseCode)) {
                            // An empty nested code posts nothing, so observers get no update for
                            // this query.
                            return
                        }
                        val code = response?.additionalInfo?.resultInfo?.responseCode?.toInt()
                        // A nested code of 0 posts "0"; any other number posts the nested
                        // description, so "05" parses to 5 and sends its description.
                        if (code == 0) {
                            result = "0"
                            payStatusLiveData.postValue(result)
                        } else {
                            result = response?.additionalInfo?.resultInfo?.responseDescription
                            payStatusLiveData.postValue(result)
                        }
                    } else {
                        // Any other top-level code posts its description, and a null response
                        // posts null.
                        result = response?.responseDescription
                        payStatusLiveData.postValue(result)
                    }
                }

            }

            override fun onFailure(throwable: Throwable?) {
                payStatusLiveData.postValue(null)
            }

        })
    }

    /**
     * Runs in GlobalScope, so the request is not cancelled with the view model; orderType defaults
     * to "1".
     */
    fun requestSelectCardPay(model: CardModel?, payTokenId: String?, orderId: String?, orderType: String? = "1", payment: PaymentMethod?) {
        GlobalScope.launch {
            val map = generateToPayParam(model, payTokenId, orderId, orderType, payment)
            // Any exception from the pay call is wrapped in ApiErrorResponse instead of
            // propagating.
            runCatching {
                service.requestPay(map)
            }.onSuccess {
                selectCardPayLiveData.postValue(it)
            }.onFailure {
                selectCardPayLiveData.postValue(ApiErrorResponse(it))
            }
        }
    }

    /**
     * Assembles the pay body from order and channel ids, device identifiers, a risk box, the last
     * location and the pay token, with the card token nested in a form map.
     */
    private suspend fun generateToPayParam(model: CardModel?, payTokenId: String?, orderId: String?, orderType: String? = "1", payment: PaymentMethod?): MutableMap<String, Any?> {

        // The anti-fraud device id is sent only after its SDK is initialized; otherwise, or when
        // it returns null, an empty string is sent.
        val shu: String = if (SdkState.initialized) {
            var deviceId: String? = SmAntiFraud.getDeviceId()
            Logger.debug("shumei deviceId = $deviceId")
            if (deviceId == null) {
                deviceId = ""
            }
            deviceId
        } else {
            Logger.warn("warn:please init sdk first")
            ""
        }

        val request = mutableMapOf<String, Any?>(
            "orderId" to orderId,
            "orderType" to orderType,
            "channelSceneId" to payment?.channelSceneId,
            "channelId" to payment?.channelId,
            "channelParentId" to payment?.channelParentId,
            "shuMeiDid" to shu
        )

        // The !! throws if no application instance is registered yet.
        val context = ApplicationHolder.getApplication()!!
        // Query the device id again while it is missing or still the all-zero placeholder
        if (TextUtils.isEmpty(DeviceIdHolder.token) || "000000000000000000000000000000000000" == DeviceIdHolder.token) {
            // A failed refresh is printed and ignored, and the current token is still sent.
            try {
                Main.getQueryID(context, "example-channel", "", 1, QueryIdCallback(null))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        request["did"] = DeviceIdHolder.token
        val blackBox = BlackBoxFetcher(ApplicationHolder.getApplication()!!).fetch()
        request["blackBox"] = blackBox
        // Coordinates come from the last known location and are sent as strings.
        request["longitude"] = LocationHelper.lastLocation.longitude.toString()
        request["latitude"] = LocationHelper.lastLocation.latitude.toString()
        request["payToken"] = payTokenId
        // A null model sends a null card token.
        request["form"] = mutableMapOf<String, Any?>(
            "token" to model?.cardToken
        )
        return request
    }
}
