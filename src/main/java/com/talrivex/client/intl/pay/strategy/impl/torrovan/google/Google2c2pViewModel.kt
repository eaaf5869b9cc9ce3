/*
 * Runs the two-step Google Pay flow against the 2C2P SDK, plus a separate status query, and
 * publishes every outcome through LiveData. startRequestGooglePay starts the Google Pay step
 * through the helper provider. On response code "0000", it passes the result to requestReallyPay,
 * which submits a tokenized GOOGLEPAY transaction keyed by clientSecret. requestPayStatus is
 * independent of that flow and can be called at any time with the same token. Every callback uses
 * postValue, so it may run on any thread; observers receive the latest value on the main thread,
 * and a burst of posts delivers only the last one.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.google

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
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback
import com.garrovo.pgw.sdk.helper.android.core.PGWSDKHelperProvider
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest
import com.garrovo.pgw.sdk.helper.android.payment.googlepay.GooglePayPaymentResultResponse
import com.talrivex.client.platform.PlatformViewModel

class Google2c2pViewModel : PlatformViewModel() {
    // request Result Callback:
    // Really Pay Result Callback:
    val payFailLiveData = MutableLiveData<String>()
    /**
     * Receives the transaction response, or null when proceedTransaction fails.
     */
    val reallyPayLiveData = MutableLiveData<TransactionResultResponse>()

    // status check:
    val payStatusLiveData = MutableLiveData<String>()

    fun startRequestGooglePay(clientSecret: String?, paymentProviderRequest: PaymentProviderRequest) {
        val client = PGWSDKHelperProvider.getHelper()
        client.proceedGooglePayPayment(
            paymentProviderRequest, object : PaymentResultResponseCallback<GooglePayPaymentResultResponse> {
                override fun onResponse(response: GooglePayPaymentResultResponse) {
                    // Only "0000" moves on to the transaction; any other code ends the flow with
                    // the SDK's description.
                    if (response.responseCode == "0000") {
                        // clientSecret is passed in as the paymentToken parameter of
                        // requestReallyPay.
                        requestReallyPay(clientSecret, response)
                    } else {
                        payFailLiveData.postValue(response.responseDescription)
                    }
                }

                override fun onFailure(error: Throwable) {
                    payFailLiveData.postValue(null)
                }
            })
    }

    /**
     * The parameter named paymentToken holds the clientSecret from startRequestGooglePay, while
     * response.token is the token returned by Google Pay.
     */
    private fun requestReallyPay(
        paymentToken: String?,
        response: GooglePayPaymentResultResponse
    ) {
        val code = PaymentCode("GOOGLEPAY")
        // The Google Pay token goes into a GOOGLEPAY digital payment, which is then attached to a
        // transaction request keyed by the client secret.
        val paymentRequest = DigitalPaymentBuilder(code).setToken(response.token).setTokenize(true).build()
        val transRequest = TransactionResultRequestBuilder(paymentToken)
            .with(paymentRequest)
            .build()
        PGWSDK.getInstance()
            .proceedTransaction(transRequest, object : APIResponseCallback<TransactionResultResponse> {
                override fun onResponse(response: TransactionResultResponse) {
                    reallyPayLiveData.postValue(response)
                }

                override fun onFailure(error: Throwable) {
                    reallyPayLiveData.postValue(null)
                }
            })
    }

    fun requestPayStatus(paymentToken: String?) {
        val request = TransactionStatusRequest(paymentToken)
        // Additional info is requested because the two codes checked below read their outcome from
        // additionalInfo.resultInfo.
        request.setAdditionalInfo(true)
        PGWSDK.getInstance().transactionStatus(
            request,
            object : APIResponseCallback<TransactionStatusResponse> {
                override fun onResponse(response: TransactionStatusResponse?) {
                    // A null response fails both comparisons and reaches the else branch, which
                    // then posts null.
                    if (response?.responseCode == "2002" ||
                        response?.responseCode == "2000"
                    ) {
                        val codeStr = response.additionalInfo?.resultInfo?.responseCode
                        // If the nested code is null or empty, nothing is posted, so observers
                        // hear nothing from this check.
                        if (!TextUtils.isEmpty(codeStr)) {
                            // The code is compared as a number, so "0" and "00" both count as
                            // success, while "5", for example, posts the nested description.
                            val responseCode = codeStr?.toInt()
                            if (responseCode == 0) {
                                // success status
                                payStatusLiveData.postValue("0")
                            } else {
                                // error status:
                                payStatusLiveData.postValue(response.additionalInfo?.resultInfo?.responseDescription)
                            }
                        }
                    } else {
                        payStatusLiveData.postValue(response?.responseDescription)
                    }
                }

                override fun onFailure(error: Throwable?) {
                    payStatusLiveData.postValue(null)
                }
            })
    }
}
