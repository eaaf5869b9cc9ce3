/*
 * Wraps two calls on the payment gateway SDK singleton and publishes their outcomes through
 * LiveData. requestNewPay builds a digital payment request with payment code "GRAB" for the given
 * token, proceeds the transaction, and posts the response, or null on failure, to newPayLiveData.
 * requestPayStatus asks for the transaction status with additional info and reduces the answer to
 * one string on payStatusLiveData: "0" for success, a description otherwise, or null on failure.
 * Results go out through postValue, so SDK callbacks may arrive on any thread, and observers
 * receive them on the main thread.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.grab.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.garrovo.pgw.sdk.android.builder.DigitalPaymentBuilder
import com.garrovo.pgw.sdk.android.builder.TransactionResultRequestBuilder
import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentRequest
import com.garrovo.pgw.sdk.android.model.TransactionStatusAdditionalInfo
import com.garrovo.pgw.sdk.android.model.api.TransactionResultRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusResponse
import com.talrivex.client.platform.PlatformViewModel

class Grab2c2pViewModel : PlatformViewModel() {

    /**
     * Holds the latest proceedTransaction result; null means the SDK reported a failure.
     */
    val newPayLiveData: MutableLiveData<TransactionResultResponse?> = MutableLiveData()
    /**
     * "0" means the nested result code parsed to zero; other values are description texts; null
     * comes from a failed call or a missing description.
     */
    val payStatusLiveData: MutableLiveData<String?> = MutableLiveData()

    fun requestNewPay(paymentToken: String?) {
        val paymentCode =
                PaymentCode("GRAB")
        val paymentRequest: PaymentRequest =
                DigitalPaymentBuilder(paymentCode).build()
        val transactionResultRequest: TransactionResultRequest =
                TransactionResultRequestBuilder(paymentToken).with(paymentRequest).build()
        PGWSDK.getInstance().proceedTransaction(transactionResultRequest, object : APIResponseCallback<TransactionResultResponse> {
            override fun onResponse(response: TransactionResultResponse) {
                newPayLiveData.postValue(response)
            }

            override fun onFailure(error: Throwable?) {
                newPayLiveData.postValue(null)
            }
        })
    }

    fun requestPayStatus(paymentToken: String?) {
        val transactionStatusRequest = TransactionStatusRequest(paymentToken)
        // The success branch below reads the nested result info out of the additional info, which
        // this flag requests.
        transactionStatusRequest.setAdditionalInfo(true)
        PGWSDK.getInstance().transactionStatus(transactionStatusRequest, object : APIResponseCallback<TransactionStatusResponse> {
            override fun onResponse(response: TransactionStatusResponse?) {
                val transactionStatusResponse: TransactionStatusResponse? = response
                // Only "2002" and "2000" go on to the nested check; any other code, or a null
                // response, posts the top-level description, which is null for a null response.
                if (transactionStatusResponse?.getResponseCode() == "2002"
                        || transactionStatusResponse?.getResponseCode() == "2000") {
                    val info: TransactionStatusAdditionalInfo? = transactionStatusResponse?.getAdditionalInfo()
                    val str: String? = info?.getResultInfo()?.getResponseCode()
                    // A missing or empty nested code posts nothing, so observers see no update for
                    // this request.
                    if (TextUtils.isEmpty(str)) return
                    // Example: a nested code "0" or "00" parses to 0 and posts "0"; "5" posts the
                    // nested description instead.
                    if (str?.toInt() == 0) {
                        payStatusLiveData.postValue("0")
                    } else {
                        val errMsg = transactionStatusResponse?.getAdditionalInfo()?.getResultInfo()?.getResponseDescription()
                        payStatusLiveData.postValue(errMsg)
                    }
                } else {
                    val errMsg = transactionStatusResponse?.getResponseDescription()
                    payStatusLiveData.postValue(errMsg)
                }
            }

            override fun onFailure(error: Throwable?) {
                // Posts null, the same value a missing description gives, so observers cannot tell
                // the two cases apart.
                payStatusLiveData.postValue(null)
            }
        })
    }
}
