/*
 * Declares the Retrofit endpoint that fetches the menu product list. It sends a map of request
 * fields as the POST body and is called from a coroutine.
 */
package app.menu.product

import com.talrivex.client.intl.menu.product.bean.ProductContent
import com.talrivex.client.platform.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ProductMenuApi {
    /**
     * 商品列表
     */
    @POST("resource/isalesmarketingcapi/product/list")
    suspend fun fetchProductList(@Body params: HashMap<String, Any?> ): ApiResponse<ProductContent>
}
