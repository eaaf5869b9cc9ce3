package network

import com.talrivex.client.platform.networking.Networking
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Converts request bodies and answers of the app's services through the configured JSON parser.
 */
class JsonConverterFactory(private val dataParser: Networking.JsonParser) : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *> = JsonResponseConverter<Any>(type, dataParser)

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody> = JsonRequestConverter<Any>(dataParser)
}
