package api

import com.talrivex.client.intl.common.pay.PaymentListBean
import com.talrivex.client.intl.voucher.bean.UserVoucherResult
import com.talrivex.client.intl.voucher.bean.VoucherModuleConfig
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherConfigBean
import com.talrivex.client.intl.voucher.result.PurchaseVoucherResultBean
import com.talrivex.client.platform.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The voucher pages' service (the home of the five names the voucher view models import): the
 * member's vouchers and expired vouchers, the voucher pack purchase configuration, the voucher
 * order's preview, create and purchase result (a voucher order is a virtual order, orderCategory 2),
 * its payment channels and the voucher pages' module configuration, display position 6 (the
 * position tactics, in the form PageTacticObj reads).
 */
interface VoucherApi {
    @POST("resource/isalestradecapi/voucher/list")
    suspend fun getVoucherList(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<UserVoucherResult>

    @POST("resource/isalestradecapi/voucher/invalidList")
    suspend fun getInvalidVoucherList(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<UserVoucherResult>

    @POST("resource/isalestradecapi/voucher/purchaseConfig")
    suspend fun queryPurchaseVoucherConfig(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<PurchaseVoucherConfigBean>

    @POST("resource/isalestradecapi/virtualOrder/preview")
    suspend fun previewOrder(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<PurchaseVoucherConfigBean>

    /** the content is the created order as JSON text ({"orderId": ...}) */
    @POST("resource/isalestradecapi/virtualOrder/create")
    suspend fun createOrder(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<String>

    @POST("resource/isalestradecapi/virtualOrder/purchaseResult")
    suspend fun queryResult(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<PurchaseVoucherResultBean>

    @POST("resource/pay/channels")
    suspend fun fetchChannels(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<PaymentListBean>

    @POST("resource/display/position")
    suspend fun getModuleConfig(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<VoucherModuleConfig>
}
