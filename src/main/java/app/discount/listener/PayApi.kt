/*
 * Declares the Retrofit endpoints for the pay flow: listing pay channels, setting up and
 * cancelling express pay, placing a pay request, querying a pay result, loading gateway configs,
 * and listing or deleting saved card tokens. Every call is a suspending POST that sends its
 * parameters as the request body and returns an ApiResponse holding the typed payload.
 */
package app.discount.listener

import com.talrivex.client.intl.common.pay.ClientConfig
import com.talrivex.client.intl.common.pay.PaymentListBean
import com.talrivex.client.intl.pay.strategy.impl.nets.NetsAppConfig
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.model.CardListModel
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.model.PayResultData
import com.talrivex.client.platform.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface PayApi {
    @POST("resource/pay/channels")
    suspend fun fetchPayChannels(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<PaymentListBean>

    @POST("resource/pay/expressSetup")
    suspend fun setupExpress(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<String>

    @POST("resource/pay/delCardToken")
    suspend fun deleteCardToken(@Body params: HashMap<String, String>): ApiResponse<String>

    @POST("resource/pay/unExpressSetup")
    suspend fun cancelExpressSetup(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<String>

    @POST("resource/pay/toPay")
    suspend fun requestPay(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<String>

    @POST("resource/pay/getStripeConfig")
    suspend fun fetchStripeConfig(@Body params: Map<String, String>): ApiResponse<ClientConfig>

    @POST("resource/pay/payResult")
    suspend fun queryPayResult(@Body params: HashMap<String, String>): ApiResponse<PayResultData>

    @POST("resource/pay/netsAppConfig")
    suspend fun fetchNetsAppConfig(@Body params: Map<String, String>): ApiResponse<NetsAppConfig>

    @POST("resource/pay/getCardTokenList")
    suspend fun fetchCardTokenList(@Body params: HashMap<String, String>): ApiResponse<CardListModel>
}
