/*
 * Declares Retrofit endpoints for display popups and for location-based shop lookups. Each method
 * POSTs a HashMap as the request body, which the configured converter serializes. It suspends
 * until the typed ApiResponse wrapper arrives, so it must be called from a coroutine.
 * RequestClientFactory supplies the implementation.
 */
package app.observers2

import com.talrivex.client.intl.common.objs.DeliveryAddressObj
import com.talrivex.client.intl.menu.shopbean.ShopBean
import com.talrivex.client.intl.menu.shopbean.ShopTop3
import com.talrivex.client.platform.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface RequestClient {
    @POST("resource/display/popup")
    suspend fun fetchPopup(@Body obj: HashMap<String, Any?>): ApiResponse<Map<String, Any>>

    @POST("resource/display/pushDelayPopup")
    suspend fun fetchDelayPopup(@Body obj: HashMap<String, Any?>): ApiResponse<Map<String, Any>>

    @POST("resource/locate/shop/nearby/top3")
    suspend fun fetchNearbyTop3(@Body obj: HashMap<String, Any?>): ApiResponse<ShopTop3>

    @POST("resource/locate/shop/recommendAddr")
    suspend fun recommendAddress(@Body obj: HashMap<String, Any?>): ApiResponse<DeliveryAddressObj>

    @POST("resource/locate/shop/recommendShop")
    suspend fun recommendShop(@Body obj: HashMap<String, Any?>): ApiResponse<ShopBean>
}
