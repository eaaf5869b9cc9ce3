/*
 * Retrofit suspend call that posts a loose parameter map to the update-check path and returns the
 * wrapped update object.
 */
package app.observer

import com.talrivex.client.intl.update.model.AppUpdateObj
import com.talrivex.client.platform.ApiResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface AppUpdateApi {
    @POST("resource/app/version/checkUpdate")
    suspend fun checkAppUpdate(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<AppUpdateObj>
}
