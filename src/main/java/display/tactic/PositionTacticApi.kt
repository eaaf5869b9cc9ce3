/*
 * Retrofit call posting a parameter map to the display position endpoint, returning page tactics
 * in an ApiResponse.
 */
package display.tactic

import com.talrivex.client.intl.cms.PageTacticObj
import com.talrivex.client.platform.ApiResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface PositionTacticApi {
    @POST("resource/display/position")
    suspend fun fetchTactics(
        @Body params: Map<String, @JvmSuppressWildcards Any?>
    ): ApiResponse<PageTacticObj>
}
