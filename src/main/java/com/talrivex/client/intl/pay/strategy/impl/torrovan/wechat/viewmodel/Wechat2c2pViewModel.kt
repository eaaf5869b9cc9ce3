/*
 * Drives a digital payment through the PGW SDK and turns its callbacks into live data for the
 * activity. requestNewPay starts the transaction with a client secret and posts the response.
 * requestPayStatus queries the same secret and posts a reduced status string. Both post with
 * postValue from the SDK callbacks, and both post null on failure.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.wechat.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.garrovo.pgw.sdk.android.builder.DigitalPaymentBuilder
import com.garrovo.pgw.sdk.android.builder.TransactionResultRequestBuilder
import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusResponse
import com.talrivex.client.platform.PlatformViewModel

class Wechat2c2pViewModel : PlatformViewModel() {
    /**
     * Holds the transaction response, or null when proceedTransaction fails.
     */
    val newPayLiveData = MutableLiveData<TransactionResultResponse?>()

    /**
     * Holds "0" for success, otherwise a description from the SDK, or null when the call fails or
     * no description exists.
     */
    val payStatusLiveData = MutableLiveData<String?>()

    fun requestNewPay(clientSecret: String?) {
        val paymentCode = PaymentCode("WECHAT")
        val paymentRequest = DigitalPaymentBuilder(paymentCode).build()
        val transactionResultRequest =
            TransactionResultRequestBuilder(clientSecret).with(paymentRequest).build()
        PGWSDK.getInstance()
            .proceedTransaction(transactionResultRequest, object : APIResponseCallback<TransactionResultResponse> {
                override fun onResponse(response: TransactionResultResponse) {
                    newPayLiveData.postValue(response)
                }

                override fun onFailure(t: Throwable?) {
                    newPayLiveData.postValue(null)
                }
            })
    }

    fun requestPayStatus(clientSecret: String?) {
        val transactionStatusRequest = TransactionStatusRequest(clientSecret)
        transactionStatusRequest.setAdditionalInfo(true)
        PGWSDK.getInstance().transactionStatus(transactionStatusRequest, object :
            APIResponseCallback<TransactionStatusResponse> {
            override fun onResponse(response: TransactionStatusResponse?) {
                val responseModel = response
                val responseCode = responseModel?.responseCode
                // Codes 2000 and 2002 defer to the nested result code. For example, a nested
                // "0000" parses to 0 and posts "0", while a nested "4001" posts the nested
                // description.
                val statusCode: String? = if (responseCode == "2002" || responseCode == "2000") {
                    val userResponseCode =
                        responseModel?.additionalInfo?.resultInfo?.responseCode
                    // An empty nested code returns without posting, so observers get no update at
                    // all.
                    if (userResponseCode.isNullOrEmpty() || TextUtils.isEmpty(userResponseCode)) return
                    if (userResponseCode.toInt() == 0) {
                        "0"
                    } else {
                        responseModel?.additionalInfo?.resultInfo?.responseDescription
                    }
                } else {
                    // Any other top-level code posts the top-level description, which may be null.
                    responseModel?.responseDescription
                }
                payStatusLiveData.postValue(statusCode)
            }

            // Failure posts null, the same value a missing description produces above.
            override fun onFailure(t: Throwable?) {
                payStatusLiveData.postValue(null)
            }
        })
    }
}
