/*
 * Retrofit service for the product detail screens. Each call is a suspending POST that takes a
 * free-form HashMap body and returns its result inside an ApiResponse wrapper.
 */
package productdetail

import com.talrivex.client.intl.productdetail.bean.MatchComboBean
import com.talrivex.client.intl.productdetail.bean.PackageDetailBean
import com.talrivex.client.intl.productdetail.bean.ProductDetailBean
import com.talrivex.client.intl.productdetail.bean.UpgradePopBean
import com.talrivex.client.platform.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ProductDetailApi {

    /**
     * Full product detail; calculatePrice below returns the same ProductDetailBean type for a
     * price recalculation.
     */
    @POST("resource/isalesmarketingcapi/product/detail")
    suspend fun fetchDetail(
        @Body params: HashMap<String, Any?>
    ): ApiResponse<ProductDetailBean>

    @POST("resource/isalesmarketingcapi/product/calPrice")
    suspend fun calculatePrice(
        @Body params: HashMap<String, Any?>
    ): ApiResponse<ProductDetailBean>

    /**
     * Returns a Boolean wrapped in ApiResponse for the upgrade popup's not-pop-in-days setting.
     */
    @POST("resource/isalesmarketingcapi/upgrade/notPopInDays")
    suspend fun checkNotPopInDays(
        @Body params: HashMap<String, Any?>
    ): ApiResponse<Boolean>

    /**
     * Package (combo) detail, the data the package screen's refresh and floor reloads work from.
     */
    @POST("resource/isalesmarketingcapi/combo/comboDetail")
    suspend fun fetchComboDetail(
        @Body params: HashMap<String, Any?>
    ): ApiResponse<PackageDetailBean>

    /**
     * Matched combo data and the upgrade popup content come from the two endpoints below.
     */
    @POST("resource/isalesmarketingcapi/combo/matchCombo")
    suspend fun fetchMatchCombo(
        @Body params: HashMap<String, Any?>
    ): ApiResponse<MatchComboBean>

    @POST("resource/isalesmarketingcapi/upgrade/pop")
    suspend fun fetchUpgradePop(
        @Body params: HashMap<String, Any?>
    ): ApiResponse<UpgradePopBean>

}
