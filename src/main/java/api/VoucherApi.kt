package api

import com.talrivex.client.intl.common.pay.PaymentListBean
import com.talrivex.client.intl.voucher.bean.VoucherModuleConfig
import com.talrivex.client.platform.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The voucher pages' service (the home of the five names the voucher view models import). It holds
 * the calls whose paths the app names: the payment channels of a voucher order (orderCategory 2) and
 * the voucher pages' module configuration, display position 6 (the position tactics, in the form
 * PageTacticObj reads). The voucher lists, the purchase configuration, the purchase result and the
 * voucher order's preview and create have no path in the app, so they are not here.
 */
interface VoucherApi {
    @POST("resource/pay/channels")
    suspend fun fetchChannels(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<PaymentListBean>

    @POST("resource/display/position")
    suspend fun getModuleConfig(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<VoucherModuleConfig>
}
