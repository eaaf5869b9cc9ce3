/*
 * Pays through Stripe's GooglePayLauncher. launchPayment must run first: it initialises
 * PaymentConfiguration, builds a Production launcher and registers callbacks that record readiness
 * and results. checkStatus then stores its callback, extracts clientSecret from the JSON passed as
 * orderId and presents Google Pay for that PaymentIntent. The stored callback gets true on
 * Completed and false otherwise. Canceled and Failed are also sent to ServiceFallback as a
 * PayRecordException.
 */
package paymethod

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.PayRecordException
import com.stripe.android.PaymentConfiguration
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import appcontext.AppContextHolder
import environment.BuildEnvironment
import com.alibaba.fastjson.JSON
import app.net.Logger
import payment.provider.PaymentProvider2
import app.service.ServiceFallback

/**
 * google支付
 */
class GooglePayMethod : PaymentProvider2 {
    var googlePayLauncher: GooglePayLauncher? = null
    /**
     * Stays false until onReady reports true; while it is false, checkStatus answers false without
     * presenting anything.
     */
    var googlePayReady = false
    /**
     * Each checkStatus call replaces this. The launcher callbacks, including onReady(false),
     * report to whichever callback was stored last.
     */
    var onPaymentResult: ((Boolean) -> Unit)? = null


    override fun launchPayment(
        activity: FragmentActivity,
        data: Bundle?,
        payment: PaymentMethod
    ) {
        // Throws if AppContextHolder.application is null; a missing publishKey is replaced by an
        // empty string.
        PaymentConfiguration.init(
            AppContextHolder.application ?: throw RuntimeException("application use illegal, init() first"),
            payment.clientConfig?.publishKey ?: "")
        BuildEnvironment.current.configure()

        // Country falls back to the device locale's country, e.g. a US locale gives "US"; merchant
        // name falls back to a fixed default.
        val config = GooglePayLauncher.Config(
            environment = GooglePayEnvironment.Production,
            merchantCountryCode = payment.clientConfig?.merchantCountryCode
                ?: activity.resources.configuration.locale.country,
            merchantName = payment.clientConfig?.merchantDisplayName ?: "Demo Merchant",
        )

        // 初始化 GooglePayLauncher
        googlePayLauncher = GooglePayLauncher(
            activity,
            config,
            object : GooglePayLauncher.ReadyCallback {
                override fun onReady(isReady: Boolean) {
                    Logger.tag("pay")
                    Logger.info("GooglePay isReady=$isReady")
                    Toast.makeText(
                        AppContextHolder.application
                            ?: throw RuntimeException("application use illegal, init() first"),
                        if (isReady) {
                            "Google Pay is ready"
                        } else {
                            "Google Pay is not available on this device"
                        }, Toast.LENGTH_SHORT).show()
                    googlePayReady = isReady
                    if (!isReady) {
                        onPaymentResult?.invoke(false)
                    }
                }
            },
            object : GooglePayLauncher.ResultCallback {
                override fun onResult(result: GooglePayLauncher.Result) {
                    when (result) {
                        is GooglePayLauncher.Result.Completed -> {
                            onPaymentResult?.invoke(true)
                            Logger.tag("pay")
                            Logger.info("GooglePay Completed")
                        }

                        is GooglePayLauncher.Result.Canceled -> {
                            onPaymentResult?.invoke(false)
                            Logger.tag("pay")
                            Logger.info("GooglePay Canceled")
                            // A cancel is recorded with a new RuntimeException as its cause; a
                            // failure below carries the launcher's own error.
                            ServiceFallback.invokeFallback(
                                PayRecordException(
                                    "Canceled",
                                    RuntimeException()
                                )
                            )
                        }

                        is GooglePayLauncher.Result.Failed -> {
                            onPaymentResult?.invoke(false)
                            Logger.tag("pay")
                            Logger.info("GooglePay Failed:${result.error}")
                            ServiceFallback.invokeFallback(
                                PayRecordException(
                                    "Failed",
                                    result.error
                                )
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Returns false for every code, including null.
     */
    override fun isSupported(code: String?): Boolean {
        return false
    }

    override fun checkStatus(
        orderId: String?,
        function: ((Boolean) -> Unit)?
    ) {
        onPaymentResult = function
        // Covers both launchPayment not having run yet and Google Pay reporting not ready.
        if (!googlePayReady) {
            function?.invoke(false)
            return
        }

        // orderId must be a JSON object, e.g. {"clientSecret":"abc"} yields abc. Parse errors and
        // a missing key both end up as null.
        val orderResult = runCatching { JSON.parseObject(orderId)?.getString("clientSecret") }.getOrNull()
        if (orderResult == null) {
            function?.invoke(false)
            return
        }

        try {
            // If the launcher is null, nothing is presented and the callback is never called.
            googlePayLauncher?.presentForPaymentIntent(orderResult)
        } catch (e: Exception) {
            Logger.tag("pay")
            Logger.error(e)
            function?.invoke(false)
        }
    }
}
