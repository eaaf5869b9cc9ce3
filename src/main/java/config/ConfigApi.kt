/*
 * Declares two suspend Retrofit POST endpoints, each sending a map as the request body and
 * returning an ApiResponse with nullable map content; ConfigRepository builds the implementation
 * lazily.
 */
package config

import com.talrivex.client.platform.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ConfigApi {
  @POST("resource/isalesmarketingcapi/configValue/configValue")
  suspend fun postConfigValue(@Body params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Map<String, Any?>?>

  @POST("resource/member/config/supportMember")
  suspend fun postSupportMember(@Body params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Map<String, Any?>?>
}
