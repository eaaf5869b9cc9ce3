/*
 * Retrofit interface posting the given map as the request body; the call suspends until the
 * response arrives.
 */
package app.pushconfig

import com.talrivex.client.platform.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 用户配置相关接口。
 */
interface UserConfigApi {

    @POST("resource/isalestradecapi/user/updateUserConfig")
    suspend fun updateUserConfig(
        @Body params: Map<String, @JvmSuppressWildcards Any?>
    ): ApiResponse<Any>
}
