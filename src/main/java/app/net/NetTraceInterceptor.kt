/*
 * OkHttp interceptor that reads a finished response's body without consuming it, in order to
 * report status to the monitor and pass a user id to the listener. When neither is set, the
 * request just proceeds. The whole body is buffered and a clone of the buffer is decoded, so the
 * caller still reads the full body. Errors while parsing are logged and never change the returned
 * response.
 */
package app.net

import com.talrivex.client.platform.networking.NetMonitor
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

class NetTraceInterceptor(val monitor: NetMonitor?, val userListener: UidCallback?) : Interceptor {
    companion object {
        private val defaultCharset = StandardCharsets.UTF_8
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (userListener == null && monitor == null) {
            return chain.proceed(request)
        }
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            throw e
        }
        val responseBody = response.body
        val gzippedLength = responseBody?.contentLength()
        // 解析result msg
        val source = responseBody?.source()
        try {
            // Buffers the entire body so that source.buffer below holds all of it; if reading
            // fails, the response is returned unreported.
            source?.request(Long.MAX_VALUE)
        } catch (e: Exception) {
            Logger.logger.logThrowable(e)
            return response
        }
        val buffer = source?.buffer
        var charset = defaultCharset
        val contentType = responseBody?.contentType()
        try {
            // An unsupported charset in Content-Type returns the response unreported; with none
            // given, UTF-8 is used.
            if (contentType != null) charset = contentType.charset(charset)
        } catch (e: UnsupportedCharsetException) {
            return response
        }
        try {
            //区分业务出了的错误和网络传输的错误
            val tag = request.tag(RequestTag::class.java)
            // Example: code 200 with header luck_cache_from "location_cache" gives 1; the same
            // header on a 304 gives 0.
            val cachefrom = if (response.code == 200 && ("night_mode" == response.headers["luck_cache_from"]
                    || "location_cache" == response.headers["luck_cache_from"])
            ) 1 else 0
            if (!response.isSuccessful) {
                monitor?.report(tag?.errorStatus())
            }
            // contentLength is -1 when unknown, so only a body known to be empty is skipped.
            if (gzippedLength == null || gzippedLength != 0L) {
                // Reading a clone leaves the original buffer unread for the caller; a null body
                // gives "" and nothing is reported.
                val msgStr = buffer?.clone()?.readString(charset) ?: ""
                if (msgStr.startsWith("{\"")) {
                    val json = JSONObject(msgStr)
                    val bizCodeValue = json.optInt("code")
                    val busiCode = json.optString("busiCode")
                    val msg = json.optString("msg")
                    val uid = json.optString("uid")
                    // The uid goes to the listener only when the body's code is 1.
                    if (1 == bizCodeValue) {
                        userListener?.setUid(uid)
                    }
                    //自定义性能监控，不以错误返回码为基本判断标准
                    monitor?.report(tag?.resultStatus("$bizCodeValue", busiCode, msg, cachefrom))
                }
            }
        } catch (e: Exception) {
            Logger.error(e.message ?: "netTraceError")
        }
        return response
    }
}
