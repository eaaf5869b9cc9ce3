/*
 * Retrofit endpoints for the order preview flow: payment channels, confirm popup, preview pricing,
 * coffee voucher calculation, remark options, pre-create and create. Each is a suspend POST whose
 * JSON body is a request bean or a loose map, and each reply is wrapped in ApiResponse.
 */
package app.order.preview

import com.talrivex.client.intl.common.pay.PaymentListBean
import com.talrivex.client.intl.preview.bean.CreateRequestBean
import com.talrivex.client.intl.preview.bean.CreateResultBean
import com.talrivex.client.intl.preview.bean.PreviewRequestBean
import com.talrivex.client.intl.preview.bean.PreviewResultBean
import com.talrivex.client.intl.preview.bean.RemarkConfigBean
import com.talrivex.client.intl.preview.bean.VoucherMatchResult
import com.talrivex.client.intl.preview.realtime.OrderDetainPopInfo
import com.talrivex.client.platform.ApiResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface PaymentOrderApi {
    @POST("resource/pay/channels")
    suspend fun fetchPaymentChannels(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<PaymentListBean>

    @POST("resource/display/confirmPopup")
    suspend fun fetchPopupConfirm(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<OrderDetainPopInfo>

    @POST("resource/isalestradecapi/order/preview")
    suspend fun previewOrder(@Body params: PreviewRequestBean): ApiResponse<PreviewResultBean>

    @POST("resource/isalestradecapi/order/coffeeVouchers/calculate")
    suspend fun calculateCoffeeVouchers(@Body params: Map<String, Int>): ApiResponse<VoucherMatchResult>

    @POST("resource/isalestradecapi/order/remark")
    suspend fun fetchRemarkConfig(@Body params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<RemarkConfigBean>

    /**
     * Takes the same request bean as createOrder but replies with a plain string instead of a
     * CreateResultBean.
     */
    @POST("resource/isalestradecapi/order/preCreate")
    suspend fun preCreateOrder(@Body params: CreateRequestBean): ApiResponse<String>

    @POST("resource/isalestradecapi/order/create")
    suspend fun createOrder(@Body params: CreateRequestBean): ApiResponse<CreateResultBean>
}
