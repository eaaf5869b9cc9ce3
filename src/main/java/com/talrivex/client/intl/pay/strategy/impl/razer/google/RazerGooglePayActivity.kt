package com.talrivex.client.intl.pay.strategy.impl.razer.google

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.net.Logger
import app.pay.razer2.GooglePayRequests
import app.pay.razer2.GooglePayResultHandler
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray
import org.json.JSONObject

/**
 * Google Pay through Razer (channel 12/14, RazerGooglePayStrategy): asks Google Pay for the payment
 * data of the amount in the pay request's answer ("paramsStr"); the wallet's sheet answers through
 * GooglePayResultHandler. The result reaches [payCallback] once, and the page closes.
 */
class RazerGooglePayActivity : AppCompatActivity() {

    companion object {
        var payCallback: ((Boolean) -> Unit)? = null
    }

    private lateinit var googlePayLauncher: ActivityResultLauncher<IntentSenderRequest>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        googlePayLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            GooglePayResultHandler(this)
        )
        val params = try {
            JSONObject(intent.getStringExtra("paramsStr") ?: "")
        } catch (e: Exception) {
            reportError(-1, "paramsStr : ${e.message}")
            return
        }
        val request = JSONObject(GooglePayRequests.baseRequest.toString()).apply {
            put("allowedPaymentMethods", JSONArray().put(GooglePayRequests.buildTokenizationSpec()))
            put(
                "transactionInfo", GooglePayRequests.buildTransactionInfo(
                    params.optString("amount"),
                    params.optString("currencyCode", "SGD"),
                    params.optString("countryCode", "SG")
                )
            )
            put("merchantInfo", GooglePayRequests.merchantInfo)
        }
        val paymentsClient = Wallet.getPaymentsClient(
            this,
            Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build()
        )
        paymentsClient.loadPaymentData(PaymentDataRequest.fromJson(request.toString()))
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    onGooglePaySuccess(task.result)
                } else {
                    val exception = task.exception
                    if (exception is ResolvableApiException) {
                        googlePayLauncher.launch(IntentSenderRequest.Builder(exception.resolution).build())
                    } else {
                        reportError(-3, "loadPaymentData : ${exception?.message}")
                    }
                }
            }
    }

    /** The wallet handed the payment data (with the gateway's token): the payment is authorised. */
    fun onGooglePaySuccess(paymentData: PaymentData) {
        Logger.log("RazerGooglePay", "paymentData=${paymentData.toJson()}")
        finishWithResult(true)
    }

    fun reportError(code: Int, message: String) {
        Logger.log("RazerGooglePay", "error code=$code $message")
        finishWithResult(false)
    }

    private fun finishWithResult(success: Boolean) {
        val callback = payCallback
        payCallback = null
        finish()
        callback?.invoke(success)
    }
}
