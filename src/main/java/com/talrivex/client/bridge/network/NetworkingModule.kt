/*
 * Lets JavaScript send HTTP requests through a shared Networking configuration, getting back a
 * promise, and change that configuration's base URL. request reads url, method, data and headers
 * from the map and builds a RequestConfig. It resolves a relative URL against the base URL and
 * packs the payload into a q parameter (the query string for GET, a JSON form body otherwise). It
 * then enqueues an OkHttp call whose callback resolves the promise with the parsed JSON object or
 * rejects it with a message. Request ids are recorded in a synchronized set before sending and
 * removed when the request completes or fails early. Callbacks do nothing once invalidate has run.
 */
package com.talrivex.client.bridge.network

import android.text.TextUtils
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.talrivex.client.platform.networking.Networking
import com.alibaba.fastjson.JSON
import app.fendenex.LogHolder
import okhttp3.Call
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import app.net.RequestConfig
import app.net.RequestTag
import app.net.ResponseCallback
import com.facebook.react.modules.network.HeaderUtil
import com.alibaba.android.arouter.launcher.ARouter
import java.net.URLEncoder
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Objects

/**
 * Construction fails in init unless Networking already has a client, so this module must be
 * created after Networking is set up.
 */
class NetworkingModule(ctx: ReactApplicationContext?) : ReactContextBaseJavaModule(ctx) {
    /**
     * Ids of requests in flight, changed only through the synchronized addRequest and
     * removeRequest; all requests without an id share the entry -1.
     */
    private val mRequestIds: MutableSet<Int> = HashSet()
    /**
     * Set by invalidate; both callbacks check it first and then return without settling the
     * promise.
     */
    private var mShuttingDown = false

    override fun getName(): String {
        return "_NetworkingModule"
    }

    @ReactMethod
    @Throws(JSONException::class)
    fun request(reqMap: ReadableMap, promise: Promise?) {
        val requestId: Int
        val url: String
        val data: String?
        val methodName: String?

        try {
            // A missing key falls back to id -1, url "", data "" and method GET. Any exception
            // while reading, for example a key holding the wrong type, rejects the promise before
            // any id is recorded.
            requestId = if (reqMap.hasKey(NET_REQUEST_ID)) reqMap.getInt(NET_REQUEST_ID) else -1
            url = if (reqMap.hasKey(NET_URL)) reqMap.getString(NET_URL).toString() else ""
            data = if (reqMap.hasKey(NET_DATA)) reqMap.getString(NET_DATA) else ""
            methodName = if (reqMap.hasKey(NET_METHOD)) reqMap.getString(NET_METHOD) else NET_GET
        } catch (ex: Exception) {
            if (promise != null) {
                try {
                    promise.reject(ex)
                } catch (e: Exception) {
                    Log.e(name, "", e)
                }
            }

            return
        }

        // Any method other than empty or GET (case-insensitive) becomes POST, so "put" or "DELETE"
        // is sent as POST.
        val method: Networking.Method =
            if (TextUtils.isEmpty(methodName) || methodName.equals(NET_GET, ignoreCase = true)) Networking.Method.GET else Networking.Method.POST
        // The raw data string goes into label; the GET and POST branches below use it as the JSON
        // payload in place of config.params when it is non-empty.
        val config: RequestConfig = RequestConfig(url, Networking.instance?.config).apply {
            this.label = data
            Objects.requireNonNull(method, "method == null")
            this.method = method
        }
        val emptyHeaders = Arguments.createArray()
        // A missing headers key yields an empty array and so empty, non-null Headers; only
        // malformed entries reach the rejection below.
        val headersArray = if (reqMap.hasKey(NET_HEADERS)) reqMap.getArray(NET_HEADERS) else emptyHeaders
        val headers: Headers? = extractHeaders(headersArray)
        // Rejecting here happens before addRequest, so no id is left behind.
        if (headers == null) {
            reject("Unrecognized headers format", promise)
            return
        } else {
            config.headers = headers.newBuilder()
        }

        addRequest(requestId)
        LogHolder.logger?.log("request $requestId: $method $url")
        LogHolder.logger?.log("request $requestId data: $data")

        // The callback refers to this id when it removes the request and when it logs.
        val requestId2 = requestId
        val callback: Networking.TypedCallback<String> = object : Networking.TypedCallback<String>() {
            // The fallback message names the exception class, for example "Error while executing
            // request: SocketTimeoutException".
            override fun onFailure(call: Call?, e: Exception) {
                if (mShuttingDown) {
                    return
                }

                removeRequest(requestId2)
                val message = e.message
                    ?: ("Error while executing request: " + e.javaClass.simpleName)

                call!!
                LogHolder.logger?.log("request $requestId2 failed: ${call.request().url}")
                LogHolder.logger?.log("request $requestId2 error: $message")
                reject(message, promise)
            }

            // Unlike onFailure, a null promise returns here before the id is removed.
            override fun onSuccess(call: Call?, response: String) {
                if (mShuttingDown || promise == null) {
                    return
                }

                try {
                    removeRequest(requestId2)
                    // The response must be a JSON object string; a cast or parse error is
                    // logged and rejects the promise.
                    val value = JSON.parseObject(response as String)
                    // The parsed object is turned into a bridge map so JavaScript receives a plain
                    // object.
                    val writableMap = Arguments.makeNativeMap(value)
                    call!!
                    LogHolder.logger?.log("request $requestId2 answered: ${call.request().url}")
                    promise.resolve(writableMap)
                } catch (e: Exception) {
                    Log.e("NetworkingModule", "onSuccess()", e)
                    reject(e.message ?: "Invalid response", promise)
                }
            }
        }

        // An empty url rejects the promise and drops the request id recorded above.
        if (TextUtils.isEmpty(config.url)) {
            removeRequest(requestId)
            reject("url is empty", promise)
            return
        }
        // Relative paths are resolved against the configured base URL
        var requestUrl = config.url
        if (!requestUrl.startsWith("http")) {
            val baseUrl = config.options?.baseUrl
            if (baseUrl != null) {
                if (requestUrl.startsWith("/")) {
                    requestUrl = requestUrl.substring(1)
                }
                requestUrl = (if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/") + requestUrl
            }
        }

        val builder: Request.Builder
        // The URL is rewritten only when options and a parser exist; otherwise the GET goes out
        // with the resolved URL and no payload.
        if (config.method === Networking.Method.GET) {
            val options = config.options
            val dataParser = options?.parser
            if (options != null && dataParser != null) {
                val params = config.params
                val paramString = config.label
                val commonParams = options.params
                val signer = options.cipher
                val sb = StringBuilder(requestUrl)
                // When the url already has a query, the new pairs are joined to it with "&".
                if (!requestUrl.contains("?")) {
                    sb.append("?")
                } else if (!requestUrl.endsWith("?") && !requestUrl.endsWith("&")) {
                    sb.append("&")
                }
                var query: String
                // Without raw data the request params are put after the common params, so on a
                // duplicate key the request's value wins.
                if (TextUtils.isEmpty(paramString)) {
                    val merged = LinkedHashMap<String, Any?>()
                    if (commonParams != null) {
                        merged.putAll(commonParams.params)
                    }
                    merged.putAll(params)
                    query = dataParser.toJson(merged)
                } else {
                    // Raw data must be a JSON object or the promise is rejected; common params
                    // fill only keys the caller left out.
                    val bodyJsonObject = try {
                        JSONObject(paramString!!)
                    } catch (e: JSONException) {
                        removeRequest(requestId)
                        reject(e.message ?: "Invalid data", promise)
                        return
                    }
                    if (commonParams != null) {
                        for ((key, value) in commonParams.params) {
                            if (!bodyJsonObject.has(key)) {
                                bodyJsonObject.put(key, value)
                            }
                        }
                    }
                    query = bodyJsonObject.toString()
                }
                // The payload is encrypted before URL encoding, so q carries the cipher's output.
                if (signer != null) {
                    query = signer.encrypt(query)
                }
                val urlParams = commonParams?.extraParams
                if (urlParams != null) {
                    // Extra params are appended without URL encoding, each ending in "&" so that
                    // "q=" follows directly. For example {v=2} gives "?v=2&q=...".
                    for ((key, value) in urlParams) {
                        sb.append(key)
                        sb.append("=")
                        sb.append(value)
                        sb.append("&")
                    }
                }
                // The payload travels URL-encoded as q, followed by its signature (of the unencoded
                // q) when one is produced
                sb.append("q=")
                sb.append(URLEncoder.encode(query, "UTF-8"))
                if (signer != null) {
                    val sign = signer.sign(query)
                    if (sign.isNotEmpty()) {
                        sb.append("&sign=")
                        sb.append(sign)
                    }
                }
                requestUrl = sb.toString()
            }
            builder = Request.Builder().url(requestUrl)
        } else {
            // The non-GET branch attaches a body only when options and a parser exist.
            builder = Request.Builder().url(requestUrl)
            val options = config.options
            val dataParser = options?.parser
            if (options != null && dataParser != null) {
                val params = config.params
                // A null label is treated as empty, so it takes the merged-params path.
                val paramString = config.label ?: ""
                val commonParams = options.params
                val signer = options.cipher
                var payload: String
                if (TextUtils.isEmpty(paramString)) {
                    val merged = LinkedHashMap<String, Any?>()
                    if (commonParams != null) {
                        merged.putAll(commonParams.params)
                    }
                    merged.putAll(params)
                    payload = dataParser.toJson(merged)
                } else {
                    val bodyJsonObject = try {
                        JSONObject(paramString)
                    } catch (e: JSONException) {
                        removeRequest(requestId)
                        reject(e.message ?: "Invalid data", promise)
                        return
                    }
                    if (commonParams != null) {
                        for ((key, value) in commonParams.params) {
                            if (!bodyJsonObject.has(key)) {
                                bodyJsonObject.put(key, value)
                            }
                        }
                    }
                    payload = bodyJsonObject.toString()
                }
                // The form map starts as a copy of the extra params, so adding sign and q does not
                // change the shared options. A q or sign key from the extra params is overwritten.
                val formParams = HashMap<String, Any?>(commonParams?.extraParams ?: emptyMap())
                if (signer != null) {
                    payload = signer.encrypt(payload)
                    // Here the signature covers the encrypted payload, which is also the value
                    // sent as q.
                    val sign = signer.sign(payload)
                    if (sign.isNotEmpty()) {
                        formParams["sign"] = sign
                    }
                }
                formParams["q"] = payload
                // The whole form map is serialized as JSON, for example
                // {"v":2,"sign":"...","q":"..."}, and sent with Networking.jsonMediaType.
                builder.post(dataParser.toJson(formParams).toRequestBody(Networking.jsonMediaType))
            }
        }

        // config.headers was set above, so the extracted headers replace any headers already on
        // the builder.
        config.headers?.let { builder.headers(it.build()) }
        // Each call gets its own RequestTag, stored under its class as key.
        builder.tag(RequestTag::class.java, RequestTag())
        // If options or its client is null, no call is created and nothing is enqueued.
        val call = config.options?.client?.newCall(builder.build())
        // The typed callback is wrapped together with the config, so the response string reaches
        // onSuccess through ResponseCallback.
        call?.enqueue(ResponseCallback(callback, config))
    }

    @ReactMethod
    fun setBaseUrl(reqMap: ReadableMap, promise: Promise) {
        var url = ""
        if (reqMap.hasKey((NET_BASE_URL))) {
            url = reqMap.getString((NET_BASE_URL)).toString()
        }

        if (!TextUtils.isEmpty(url)) {
            Networking.instance?.config?.baseUrl = url
        }

        try {
            promise.resolve(JSONObject())
        } catch (e: Exception) {
            Log.e(name, "", e)
        }
    }

    /**
     * Synchronized with removeRequest because request ends are reported from OkHttp callbacks, not
     * only from the bridge call.
     */
    @Synchronized
    private fun addRequest(requestId: Int) {
        mRequestIds.add(requestId)
    }

    /**
     * Each entry must be a [name, value] pair. A pair of any other size, or a name or value that
     * HeaderUtil strips to null, makes the whole result null; for example [["A","1"],["B"]] gives
     * null. A null array also gives null.
     */
    private fun extractHeaders(headersArray: ReadableArray?): Headers? {
        val headers: Headers?
        if (headersArray == null) {
            headers = null
        } else {
            val headersBuilder = Headers.Builder()
            val size = headersArray.size()
            for (i in 0 until size) {
                val header = headersArray.getArray(i)
                if (header.size() != 2) {
                    return null
                }

                val headerKey = header.getString(0)
                val headerValue = header.getString(1)
                val sanitizedKey = HeaderUtil.stripHeaderName(headerKey)
                val sanitizedValue = HeaderUtil.stripHeaderValue(headerValue)
                if (sanitizedKey != null && sanitizedValue != null) {
                    headersBuilder.add(sanitizedKey, sanitizedValue)
                } else {
                    return null
                }
            }

            headers = headersBuilder.build()
        }

        return headers
    }

    /**
     * After this runs, responses that arrive late leave their promises unsettled and their ids in
     * place.
     */
    override fun invalidate() {
        super.invalidate()
        mShuttingDown = true
    }

    /**
     * A null promise is ignored, and an exception thrown by reject is only logged.
     */
    private fun reject(msg: String, promise: Promise?) {
        if (promise != null) {
            try {
                promise.reject(Exception(msg))
            } catch (e: Exception) {
                Log.e(name, "", e)
            }
        }
    }

    @Synchronized
    private fun removeRequest(requestId: Int) {
        mRequestIds.remove(requestId)
    }

    /**
     * Keys read from the request map that JavaScript passes in, plus the default method name.
     */
    companion object {
        private const val NET_REQUEST_ID = "request_id"
        private const val NET_URL = "url"
        private const val NET_METHOD = "method"
        private const val NET_GET = "GET"
        private const val NET_BASE_URL = "base_url"
        private const val NET_DATA = "data"
        private const val NET_HEADERS = "headers"
    }

    init {
        // A missing instance, config or client all take this branch, so creating the module fails
        // with a RuntimeException.
        if (Networking.instance?.config?.client == null) {
            throw RuntimeException("Networking must be init")
        }
    }
}
