/*
 * Declares the Retrofit endpoints behind the authorization dialog: fetching the prompt info,
 * recording the user's consent, and deferring the prompt.
 */
package app.checkout.ui

import com.talrivex.client.intl.common.authorize.AuthorizeInfoObj
import com.talrivex.client.platform.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthorizeApi {
    /**
     * 查询弹窗授权信息
     */
    @POST("resource/app/my/getAuthorizeInfo")
    suspend fun getAuthorizeInfo(@Body params: Map<String,@JvmSuppressWildcards Any?>): ApiResponse<AuthorizeInfoObj>

    /**
     * 用户同意授权
     */
    @POST("resource/isalestradecapi/user/updateGrantStatus")
    suspend fun updateGrantStatus(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<Boolean>

    /**
     * 暂不弹出
     */
    @POST("resource/app/my/notPopInTime")
    suspend fun notPopInTime(@Body params: Map<String,@JvmSuppressWildcards Any?>): ApiResponse<Boolean>
}
