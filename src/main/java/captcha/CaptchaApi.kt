package captcha

import com.talrivex.client.platform.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Risk verification: after a captcha, the backend checks the token with the device's black box and
 * ids. content is "true" when the check passes.
 */
interface CaptchaApi {

    @POST("resource/isalestradecapi/risk/verifyBlackBox")
    suspend fun verifyBlackBox(
        @Body params: Map<String, @JvmSuppressWildcards Any?>
    ): ApiResponse<String>
}
