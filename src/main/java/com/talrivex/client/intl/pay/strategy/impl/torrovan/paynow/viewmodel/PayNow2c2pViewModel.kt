/*
 * Runs a two-step PGWSDK payment with one token. startRequestPay first asks for QR payment options
 * in category QR, group SGQR. When that answer's code is "0000", requestReallyPay picks the PNQR
 * channel and proceeds a URL-type QR transaction. Every outcome ends in exactly one post to
 * newPayLiveData. It posts the transaction response only when the code is "1005". It posts null
 * for a failed call, a non-"0000" options answer, a missing channel or any other transaction code,
 * so null is the only failure signal observers get.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrovo.pgw.sdk.android.builder.QRPaymentBuilder
import com.garrovo.pgw.sdk.android.builder.TransactionResultRequestBuilder
import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.model.PaymentChannel
import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailResponse
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.talrivex.client.platform.PlatformViewModel

class PayNow2c2pViewModel : PlatformViewModel() {

    /**
     * postValue is used throughout so the SDK callbacks can set this from any thread.
     */
    val newPayLiveData = MutableLiveData<TransactionResultResponse>()

    // Looks up the PayNow QR channel among the returned payment options.
    private fun findChannel(response: PaymentOptionDetailResponse): PaymentChannel? {
        // Returns the first match, so later channels with the same code are ignored; null means
        // none matched.
        for (item: PaymentChannel in response.channels) {
            if (item.context.code.channelCode == "PNQR") {
                return item
            }
        }
        return null
    }

    private fun requestReallyPay(paymentToken: String?, response: PaymentOptionDetailResponse) {
        val channel = findChannel(response)
        // Without a PNQR channel there is nothing to pay with, so this is reported as a null
        // result.
        if (channel == null) {
            newPayLiveData.postValue(null)
            return
        }
        val paymentCode = PaymentCode("PNQR")
        // Name, email and mobile come from the matched channel's input; the safe calls pass null
        // when context or input is absent.
        val paymentRequest = QRPaymentBuilder(paymentCode)
            .setType("URL")
            .setName(channel.context?.input?.name)
            .setEmail(channel.context?.input?.email)
            .setMobileNo(channel.context?.input?.mobileNo)
            .build()

        // The same token used for the options lookup ties this transaction to that payment.
        val request = TransactionResultRequestBuilder(paymentToken)
            .with(paymentRequest)
            .build()

        PGWSDK.getInstance().proceedTransaction(request, object : APIResponseCallback<TransactionResultResponse> {

            override fun onResponse(response: TransactionResultResponse) {
                // Only response code "1005" is passed on; every other code is posted as null.
                if (response.getResponseCode() == "1005") {
                    newPayLiveData.postValue(response)
                } else {
                    newPayLiveData.postValue(null)
                }
            }

            override fun onFailure(error: Throwable) {
                newPayLiveData.postValue(null)
            }
        })
    }


    /**
     * Starts the flow; callers observe newPayLiveData for its single outcome. A null token is
     * passed on to the SDK unchanged.
     */
    fun startRequestPay(paymentToken: String?) {
        val paymentOptionDetailRequest = PaymentOptionDetailRequest(paymentToken)
        paymentOptionDetailRequest.categoryCode = "QR"
        paymentOptionDetailRequest.groupCode = "SGQR"
        PGWSDK.getInstance().paymentOptionDetail(paymentOptionDetailRequest, object : APIResponseCallback<PaymentOptionDetailResponse> {

            override fun onResponse(response: PaymentOptionDetailResponse) {
                // Calling equals on the literal keeps a null responseCode from throwing; it simply
                // fails the check.
                if ("0000".equals(response.responseCode)) {
                    requestReallyPay(paymentToken, response)
                } else {
                    newPayLiveData.postValue(null)
                }
            }

            override fun onFailure(error: Throwable) {
                newPayLiveData.postValue(null)
            }
        })
    }
}
