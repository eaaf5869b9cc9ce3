/*
 * Declares suspend Retrofit endpoints for home screen data, each returning its body wrapped in
 * ApiResponse. @JvmSuppressWildcards keeps the map value type as plain Any in the generated
 * signature, which Retrofit needs to resolve the parameter and return types.
 */
package app.home.relay

import com.talrivex.client.intl.common.objs.ShopObj
import com.talrivex.client.intl.home.OrderTipsBean
import com.talrivex.client.intl.home.objs.HomeUserZoneObj
import com.talrivex.client.intl.home.objs.HomeWelcomeTipsObj
import com.talrivex.client.platform.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface HomeApi {
    @POST("resource/isalestradecapi/order/homeTips")
    suspend fun fetchOrderTips(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<OrderTipsBean>

    /**
     * This is the only GET call and it takes no parameters.
     */
    @GET("resource/welcome/msg")
    suspend fun fetchWelcomeMsg(): ApiResponse<HomeWelcomeTipsObj>

    @POST("resource/display/popup")
    suspend fun fetchPopup(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<Map<String, @JvmSuppressWildcards Any>>

    /**
     * This call takes a HashMap rather than a Map, so callers must build a HashMap.
     */
    @POST("resource/locate/shop/recommendShop")
    suspend fun fetchRecommendShop(@Body params: HashMap<String, @JvmSuppressWildcards Any?>): ApiResponse<ShopObj>

    @POST("resource/recommend/indexRecommend/indexRecommend")
    suspend fun fetchIndexRecommend(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<HomeUserZoneObj>
}
