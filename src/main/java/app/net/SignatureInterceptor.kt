/*
 * Wraps request parameters into an encrypted "q" value with a "sign" value, and decrypts response
 * bodies that do not look like JSON. intercept picks the path by request: GET, DELETE and
 * multipart requests have their query folded into URL parameters by signRequestUrl, while other
 * requests get a rewritten JSON body from buildSignedBody when a paramProvider exists. Requests
 * already carrying both q and sign pass through unchanged, and any exception while rewriting sends
 * the request as it was. After a successful response, decryptResponse swaps in the decrypted body.
 */
package app.net

import android.text.TextUtils
import com.talrivex.client.platform.networking.Networking
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.StandardCharsets

class SignatureInterceptor(
    val signer: RequestSigner?,
    val paramProvider: CommonParams?,
    val crypto: Networking.JsonParser?
) : Interceptor {

    fun buildSignedBody(request: Request): RequestBody? {
        // On IOException the text becomes an error object built from the message; a request with
        // no body reads as an empty string, which JSONObject rejects, and intercept then sends the
        // request unchanged.
        val choiceTest = try {
            val copy = request.newBuilder().build()
            val buffer = Buffer()
            copy.body?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            """{"error":${e.message}}"""
        }
        val jsonObject = JSONObject(choiceTest)
        // bodies that already carry "q" and "sign" are left as they are
        if (!TextUtils.isEmpty(jsonObject.optString("q")) && !TextUtils.isEmpty(jsonObject.optString("sign"))) {
            return request.body
        }
        val params = mutableMapOf<String, Any>()
        paramProvider?.let { params.putAll(it.params) }
        // Common params go in first and parsed body fields after, so a body field overrides a
        // common param with the same key; without crypto the payload is just {}.
        var raw = if (crypto != null) {
            params.putAll(crypto.parseToMap(choiceTest))
            crypto.toJson(params)
        } else {
            "{}"
        }

        val extras = paramProvider?.extraParams ?: emptyMap()
        // extraParams stay outside the encrypted payload as plain top-level fields next to q and
        // sign.
        val form = HashMap(extras)
        if (signer != null) {
            raw = signer.encrypt(raw)
            val sign = signer.sign(raw)
            // An empty signature is left out, while q is always set and is encrypted only when a
            // signer exists.
            if (sign.isNotEmpty()) {
                form["sign"] = sign
            }
        }
        form["q"] = raw

        if (crypto != null) {
            val jsonString = crypto.toJson(form)
            if (jsonString != null) {
                return jsonString.toRequestBody(Networking.jsonMediaType)
            }
        }
        // Null makes intercept keep the original body.
        return null
    }

    fun decryptResponse(responseBody: ResponseBody, response: Response): Response {
        val source = responseBody.source()
        // Buffers the whole body without consuming it; reading a clone keeps the source readable
        // when the response is returned untouched.
        source.request(Long.MAX_VALUE)
        val buffer = source.buffer
        val contentType = responseBody.contentType()
        val charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        val rawStress = buffer.clone().readString(charset)
        // plain JSON responses need no decryption
        if (rawStress.startsWith("{\"")) {
            return response
        }
        // Without a signer the new body is empty.
        val decrypted = signer?.decrypt(rawStress) ?: ""
        val newBody = decrypted.trim().toResponseBody(contentType)
        return response.newBuilder().body(newBody).build()
    }


    fun signRequestUrl(request: Request): Request {
        val originalUrl = request.url
        if (!TextUtils.isEmpty(originalUrl.queryParameter("q")) && !TextUtils.isEmpty(originalUrl.queryParameter("sign"))) {
            return request
        }
        val urlBuilder = request.url.newBuilder()
        val signParams = mutableMapOf<String, Any>()
        paramProvider?.let { signParams.putAll(it.params) }

        // query parameters move into the encrypted "q" payload
        val queryParameterNames = originalUrl.queryParameterNames
        val removeQue = ArrayList<HttpUrl.Builder>(queryParameterNames.size)
        for (name in queryParameterNames) {
            val value = originalUrl.queryParameter(name) ?: ""
            signParams[name] = value
            // Values are read from originalUrl, which removals on urlBuilder do not change;
            // queryParameter gives only the first value, so ?a=1&a=2 signs a=1.
            urlBuilder.removeAllQueryParameters(name)
            removeQue.add(urlBuilder.removeAllEncodedQueryParameters(name))
        }
        val encrypted: String
        val sign: String
        // Without crypto, q and sign are empty strings but are still added to the URL.
        if (crypto != null) {
            val raw = crypto.toJson(signParams)
            encrypted = signer?.encrypt(raw) ?: ""
            sign = signer?.sign(encrypted) ?: ""
        } else {
            encrypted = ""
            sign = ""
        }

        urlBuilder.addQueryParameter("q", encrypted)
        urlBuilder.addQueryParameter("sign", sign)
        // extraParams are appended as plain query parameters after q and sign.
        paramProvider?.let { provider ->
            provider.extraParams.forEach { (key, value) ->
                urlBuilder.addQueryParameter(key, value.toString())
            }
        }
        return request.newBuilder().url(urlBuilder.build()).build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val method = request.method.lowercase()
        when {
            // The method is lowercased and trimmed, so "GET" and "Delete" both match.
            method.trim() == "get" || method.trim() == "delete" -> {
                try {
                    request = signRequestUrl(request)
                } catch (e: Exception) {
                    Logger.error(e.message ?: "")
                    return chain.proceed(request)
                }
            }
            // The multipart body is left as it is; only the URL query is signed.
            request.body is MultipartBody -> {
                try {
                    request = signRequestUrl(request)
                } catch (e: Exception) {
                    Logger.error(e.message ?: "")
                    return chain.proceed(request)
                }
            }
            // With no paramProvider a body request passes through unsigned.
            paramProvider != null -> {
                try {
                    val newBody = buildSignedBody(request)
                    if (newBody != null) {
                        request = request.newBuilder().post(newBody).build()
                    }
                } catch (e: Exception) {
                    Logger.error(e.message ?: "")
                    return chain.proceed(request)
                }
            }
        }

        val response = chain.proceed(request)
        // Unsuccessful responses are returned without decryption.
        if (!response.isSuccessful) return response

        val responseBody = response.body ?: return response
        try {
            return decryptResponse(responseBody, response)
        } catch (e: Exception) {
            Logger.error(e.message ?: "")
            return response
        }
    }
}
