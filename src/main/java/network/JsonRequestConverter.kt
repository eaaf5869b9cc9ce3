/*
 * Turns a request object into JSON text with the configured Networking.JsonParser and wraps it as
 * an OkHttp body typed application/json in UTF-8.
 */
package network

import com.talrivex.client.platform.networking.Networking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter

/**
 * 请求的数据转换器，通过{Networking.JsonParser}将对象转为json请求体
 */
class JsonRequestConverter<T>(
    private val dataParser: Networking.JsonParser
) : Converter<T, RequestBody> {

    companion object {
        /**
         * Parsed once, when the class is loaded, rather than on every request.
         */
        private val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }

    override fun convert(value: T): RequestBody? {
        val jsonString = dataParser.toJson(value)
        return jsonString.toRequestBody(JSON_MEDIA_TYPE)
    }
}
