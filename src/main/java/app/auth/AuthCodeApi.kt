/*
 * Declares a Retrofit suspend call that posts a parameter map and returns the server's map wrapped
 * in an ApiResponse.
 */
package app.auth

import com.talrivex.client.platform.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthCodeApi {
    @POST("resource/user/open/getAuthCode")
    suspend fun fetchAuthCode(@Body params: MutableMap<String,Any>): ApiResponse<MutableMap<String,Any>>
}
