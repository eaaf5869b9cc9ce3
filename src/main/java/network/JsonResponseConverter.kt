/*
 * Reads a whole response body as text and parses it into the target Type with the configured
 * parser, patching a null "content" field first.
 */
package network

import com.talrivex.client.platform.networking.Networking
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * 响应的数据转换器，将json转换成{type}
 */
class JsonResponseConverter<T>(
    private val type: Type,
    private val dataParser: Networking.JsonParser
) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T? {
        // use closes the body even when both parses throw; the second exception then propagates to
        // the caller.
        return value.use {
            val jsonString = it.string()
            // 服务器返回 "content":null ,导致转换[]或者{}时出错，需要替换
            try {
                // First tries an object, so {"code":0,"content":null} becomes
                // {"code":0,"content":{}}. Only the exact text "content":null, with no spaces, is
                // matched.
                dataParser.fromJson(
                    jsonString.replace("\"content\":null", "\"content\":{}"),
                    type
                )
            } catch (e: Throwable) {
                // If the object form fails, for example because content is a list, the parse is
                // retried with an empty array.
                dataParser.fromJson(
                    jsonString.replace("\"content\":null", "\"content\":[]"),
                    type
                )
            }
        }
    }

}
