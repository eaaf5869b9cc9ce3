/*
 * Reports which Google Pay channels the device can use, and sets up and tears down the payment
 * SDKs around sign-in and sign-out. initialize and init fetch the Stripe client config on an IO
 * coroutine and store it in clientConfig. checkChannelAvailable later reads clientConfig, so the
 * Stripe channel can only be reported as available after one of those fetches has succeeded.
 * fetchSupportedChannels runs the three channel checks at the same time and turns the results into
 * channel type codes. release deregisters NETS and then sends cancelExpressSetup with fixed
 * payment-method ids.
 */
package com.talrivex.client.intl.pay

import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import appcontext.AppContextHolder
import environment.BuildEnvironment
import app.discount.listener.BlackBoxParams
import app.discount.listener.EmptyGooglePayCallback
import app.discount.listener.PayApi
import app.discount.listener.SdkInitCoroutine
import app.listener.OnReadyListener
import app.net.Logger
import app.nets.NetsSdkManager
import app.pay.razer2.GooglePayRequests as RazerGooglePayRequests
import app.payment.strategy.GooglePayRequests as StrategyGooglePayRequests
import com.garrovo.pgw.sdk.android.builder.PGWSDKParamsBuilder
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.enums.APIEnvironment
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.talrivex.client.intl.common.pay.ClientConfig
import com.talrivex.client.intl.common.pay.IPayProvider
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.quamera.nofsdk.request.NofService
import com.stripe.android.PaymentConfiguration
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import network.ApiServiceFactory
import org.json.JSONArray
import org.json.JSONException

class PayProviderImpl : IPayProvider {

    private val apiService: PayApi = ApiServiceFactory.createService(PayApi::class.java) as PayApi

    /**
     * Written from IO coroutines in initialize and init, and read during channel checks. It stays
     * null until a fetch succeeds. While it is null or its publishKey is empty, the Stripe check
     * answers false.
     */
    private var clientConfig: ClientConfig? = null

    override fun initialize() {
        // The coroutine is launched and not awaited, so initialize returns before the config
        // arrives. A channel check started right afterwards may still see a null clientConfig.
        GlobalScope.launch(Dispatchers.IO) {
            runCatching {
                apiService.fetchStripeConfig(linkedMapOf())
            }.onSuccess {
                // A successful call whose content is null sets clientConfig back to null,
                // replacing any earlier value.
                clientConfig = it.content as ClientConfig?
            }.onFailure {
                Logger.tag("pay")
                Logger.error(it)
            }
        }
    }

    override fun refresh() {
        // After a log-in the NETS SDK is set up again for the member; release() deregisters it at
        // log-out.
        GlobalScope.launch(Dispatchers.IO) { SdkInitCoroutine().start(null) }
    }

    override fun release() {
        // The NETS calls sit outside runCatching. If either one throws, the coroutine ends before
        // cancelExpressSetup is sent.
        GlobalScope.launch(Dispatchers.Main) {
            NetsSdkManager.initialize(AppContextHolder.requireApplication(), true)
            NetsSdkManager.deregister()

            runCatching {
                // These fixed channel ids go only into the black-box params for
                // cancelExpressSetup. The response is only logged.
                val paymentMethod = PaymentMethod().apply {
                    channelParentId = "0"
                    channelId = "31"
                    channelSceneId = "31"
                }
                val blackBox = BlackBoxParams.buildDefaultBlackBoxParams(
                    AppContextHolder.requireApplication(), paymentMethod, null
                )
                apiService.cancelExpressSetup(blackBox)
            }.onSuccess {
                Logger.tag("pay")
                Logger.info(it.toString())
            }.onFailure {
                Logger.tag("pay")
                Logger.error(it)
            }
        }
    }

    override suspend fun fetchSupportedChannels(activity: FragmentActivity): List<Int> =
        coroutineScope {
            // The three checks run at the same time, and each has its own 3-second timeout. The
            // whole call therefore waits about 3 seconds at most, whatever order the awaits finish
            // in.
            val stripeDeferred = async { checkChannelAvailable(activity, 0) }
            val razerDeferred = async { checkChannelAvailable(activity, 1) }
            val twoC2pDeferred = async { checkChannelAvailable(activity, 2) }

            val stripeAvailable = stripeDeferred.await()
            val razerAvailable = razerDeferred.await()
            val twoC2pAvailable = twoC2pDeferred.await()

            Logger.tag("Pay")
            Logger.info(
                "getAvailablePayChannelList stripeGooglePayAvailable=$stripeAvailable razerGooglePayAvailable=$razerAvailable google2c2pAvailable=$twoC2pAvailable"
            )

            // Pay channel type codes: 5 Stripe Google Pay, 14 Razer Google Pay, 34 2C2P Google Pay
            val result = mutableListOf<Int>()
            // Codes are always added in the order 5, 14, 34. For example, Stripe false, Razer true
            // and 2C2P true gives [14, 34]. If all three are false, the list is empty.
            if (stripeAvailable) result.add(5)
            if (razerAvailable) result.add(14)
            if (twoC2pAvailable) result.add(34)
            result
        }

    /**
     * The PGW SDK is always set up for Production. The Stripe config is fetched again only when
     * publishKey is null or empty, so calling init after a successful fetch does not send another
     * request.
     */
    override fun init(context: Context?) {
        BuildEnvironment.current()
        val environment = APIEnvironment.Production
        PGWSDK.initialize(PGWSDKParamsBuilder(context, environment).build())
        BuildEnvironment.current()
        NofService.setSdkDebuggable(false)
        GlobalScope.launch(Dispatchers.IO) { SdkInitCoroutine().start(context) }
        if (clientConfig?.publishKey.isNullOrEmpty()) {
            GlobalScope.launch(Dispatchers.IO) {
                runCatching {
                    apiService.fetchStripeConfig(linkedMapOf())
                }.onSuccess {
                    clientConfig = it.content as ClientConfig?
                }.onFailure {
                    Logger.tag("pay")
                    Logger.error(it)
                }
            }
        }
    }

    // channel: 0 Stripe, 1 Razer, 2 2C2P; gives up after 3 seconds
    suspend fun checkChannelAvailable(activity: FragmentActivity, channel: Int): Boolean {
        // withTimeoutOrNull yields null after 3000 ms, which is mapped to false, so a channel
        // whose check never calls back is left out instead of failing the whole
        // fetchSupportedChannels scope.
        return withTimeoutOrNull(3000) {
            // The callback resumes the continuation, so every branch must end by calling it once.
            // Resuming a second time would throw. If the 3-second timeout fires first, the
            // continuation is cancelled.
            suspendCancellableCoroutine { continuation ->
                val callback = { available: Boolean -> continuation.resume(available) }
                BuildEnvironment.current()
                val walletOptions = Wallet.WalletOptions.Builder()
                    .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                    .build()
                // The payments client is built against the production Wallet environment. The
                // Razer and 2C2P branches query it.
                val paymentsClient = Wallet.getPaymentsClient(activity, walletOptions)
                when (channel) {
                    0 -> {
                        if (clientConfig?.publishKey.isNullOrEmpty()) {
                            callback(false)
                        } else {
                            // Stripe needs its publishable key registered before GooglePayLauncher
                            // is built. The launcher then reports readiness through ReadyCallback.
                            // If building the launcher throws, the channel is reported as false.
                            PaymentConfiguration.init(
                                AppContextHolder.requireApplication(), clientConfig?.publishKey ?: ""
                            )
                            runCatching {
                                BuildEnvironment.current()
                                GooglePayLauncher(
                                    activity,
                                    GooglePayLauncher.Config(
                                        environment = GooglePayEnvironment.Production,
                                        merchantCountryCode = activity.resources.configuration.locale.country,
                                        merchantName = "Acme Cafe",
                                    ),
                                    GooglePayLauncher.ReadyCallback { callback(it) },
                                    EmptyGooglePayCallback
                                )
                            }.onFailure {
                                callback(false)
                            }
                        }
                    }

                    1 -> {
                        // Devices below API 26 are reported unavailable without querying Google
                        // Pay.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            callback(false)
                        } else {
                            // JSONObject.put changes baseRequest itself and returns it. So
                            // allowedPaymentMethods is that same shared object with its key set,
                            // and each call replaces the key rather than adding to it.
                            val request = RazerGooglePayRequests.baseRequest
                            val allowedPaymentMethods = try {
                                request.put(
                                    "allowedPaymentMethods",
                                    JSONArray()
                                        .put(RazerGooglePayRequests.buildCardPaymentMethod())
                                )
                            } catch (error: JSONException) {
                                null
                            }
                            if (allowedPaymentMethods != null) {
                                // The readiness request is built from the full request JSON.
                                // OnReadyListener receives the callback, which is how the task
                                // result reaches the continuation.
                                val googlePayReadyRequest = IsReadyToPayRequest.fromJson(allowedPaymentMethods.toString())
                                paymentsClient.isReadyToPay(googlePayReadyRequest)
                                    .addOnCompleteListener(OnReadyListener(callback))
                            } else {
                                callback(false)
                            }
                        }
                    }

                    2 -> {
                        // This branch follows the same steps as the Razer branch but has no
                        // API-level check and uses the strategy request helpers.
                        val request = StrategyGooglePayRequests.baseRequest
                        val allowedPaymentMethods = try {
                            request.put(
                                "allowedPaymentMethods",
                                JSONArray()
                                    .put(StrategyGooglePayRequests.cardPaymentMethod())
                            )
                        } catch (error: JSONException) {
                            null
                        }
                        if (allowedPaymentMethods != null) {
                            val googlePayReadyRequest = IsReadyToPayRequest.fromJson(allowedPaymentMethods.toString())
                            paymentsClient.isReadyToPay(googlePayReadyRequest)
                                .addOnCompleteListener(OnReadyListener(callback))
                        } else {
                            callback(false)
                        }
                    }

                    else -> {
                        // Any channel value other than 0, 1 or 2 resolves to false at once.
                        callback(false)
                    }
                }
            }
        } ?: false
    }

}
