package app.notify

import com.talrivex.client.platform.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 注册 ID 上报 API（Retrofit）
 * - 路径：resource/isalestradecapi/device/uploadRegId
 * - 入参：{ deviceId: String, regId: String }
 */
internal interface RegIdApi {
    /**
     * Relative path; the base URL comes from the service factory. Body carries deviceId and regId.
     */
    @POST("resource/isalestradecapi/device/uploadRegId")
    suspend fun uploadRegId(@Body params: @JvmSuppressWildcards Map<String, Any?>): ApiResponse<Any?>
}
