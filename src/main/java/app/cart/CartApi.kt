/*
 * Retrofit service whose suspend call posts a parameter map as the request body and returns the
 * shopping cart wrapped in ApiResponse, either of which may be null.
 */
package app.cart

import com.talrivex.client.intl.cart.bean.CartContentBean
import com.talrivex.client.platform.ApiResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface CartApi {

    @POST("resource/isalesmarketingcapi/shopping/shoppingCart")
    suspend fun fetchShoppingCart(
        @Body params: HashMap<String, Any?>
    ): ApiResponse<CartContentBean?>?
}
