/*
 * Builds the shared OkHttpClient from a Config assembled through Builder. If a client is already
 * set on Config.client, construction extends it and puts the header, log, trace and signature
 * interceptors ahead of the client's own. Otherwise it creates a new client with fixed pool,
 * dispatcher, timeout and protocol settings. The built client is written back into config.client,
 * and the companion keeps one Networking in instance once init is called. TypedCallback captures
 * its generic type argument when it is constructed.
 */
package com.talrivex.client.platform.networking

import netevent.NetworkEventListeners
import app.net.CommonParams
import app.net.HeaderInterceptor
import app.net.HeaderProvider
import app.net.NetTraceInterceptor
import app.net.RequestSigner
import app.net.RetryInterceptor
import app.net.SignatureInterceptor
import app.net.UidCallback
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.internal.tls.OkHostnameVerifier

class Networking(mConfig: Config) {
    /**
     * Every field defaults to null, and each setter returns the builder itself so calls can be
     * chained.
     */
    class Builder{
        var params: CommonParams? = null
        var headers: HeaderProvider? = null
        var monitor: NetMonitor? =null
        var storage: UidCallback? = null
        var parser: JsonParser? = null
        var cipher: RequestSigner? = null
        var baseUrl: String? = null

        fun setParams(params: CommonParams?) = apply { this.params = params }
        fun setHeaders(headers: HeaderProvider?) = apply { this.headers = headers }
        fun setMonitor(monitor: NetMonitor?) = apply { this.monitor = monitor }
        fun setStorage(storage: UidCallback?) = apply { this.storage = storage }
        fun setParser(parser: JsonParser?) = apply { this.parser = parser }
        fun setCipher(cipher: RequestSigner?) = apply { this.cipher = cipher }
        fun setBaseUrl(baseUrl: String?) = apply { this.baseUrl = baseUrl }
    }

    /**
     * Copies the builder's values once, so later builder changes do not reach an existing Config.
     */
    class Config(builder: Builder) {
        val params = builder.params
        val headers = builder.headers
        val cipher =   builder.cipher
        val monitor =  builder.monitor
        val parser = builder.parser
        var baseUrl = builder.baseUrl
        val storage = builder.storage
        /**
         * If this is set before Networking is constructed, that client is extended rather than
         * replaced; afterwards it holds the client actually built.
         */
        var client: OkHttpClient? = null
    }
    /**
     * The Type parameter lets callers ask for generic targets such as the type TypedCallback
     * captures.
     */
    interface JsonParser{
        fun <T> toJson(obj:T): String
        fun <T> fromJson(json: String, type: Type):T
        fun <T> fromJsonStrict(json: String, type: Type):T
        fun parseToMap(json: String): Map<String, Any>
    }

    var config = mConfig

    init {
        //已有client时在其基础上追加网络拦截器
        config.client = config.client?.let { client ->
            client.newBuilder().apply {
                // The list is copied before it is cleared because interceptors() is the builder's
                // live list; the four interceptors below then come first, and OkHttp runs
                // application interceptors in the order they were added.
                val existing = interceptors().toList()
                interceptors().clear()
                mutableListOf<Interceptor>(
                    HeaderInterceptor(mConfig.headers),
                    NetLogInterceptor(mConfig.cipher),
                    NetTraceInterceptor(mConfig.monitor, mConfig.storage),
                    SignatureInterceptor(mConfig.cipher, mConfig.params, mConfig.parser)
                ).forEach {
                    addInterceptor(it)
                }
                existing.forEach {
                    addInterceptor(it)
                }
            }.build()
        } ?: run {
            // No client was supplied, so a new one is built; HeaderInterceptor is added only when
            // headers is non-null, while the log, trace and signature interceptors are always
            // added, in that order.
            val parser = mConfig.parser
            val cipher = mConfig.cipher
            val monitor = mConfig.monitor
            val storage = mConfig.storage
            val headers = mConfig.headers
            val params  = mConfig.params
            val interceptors = ArrayList<Interceptor>()
            headers?.let { interceptors.add(HeaderInterceptor(it)) }
            interceptors.add(NetLogInterceptor(cipher))
            interceptors.add(NetTraceInterceptor(monitor, storage))
            interceptors.add(SignatureInterceptor(cipher, params, parser))

            //连接池
            val pool = ConnectionPool(5, 60, TimeUnit.SECONDS)
            //自定义Dispatcher控制最大连接
            val dispatcher = Dispatcher()
            // These limits apply to enqueued calls: with a limit of 2 per host, a third concurrent
            // call to the same host waits until one of the first two finishes.
            dispatcher.maxRequests  = 32        //同时执行连接的最大连接数(默认64)
            dispatcher.maxRequestsPerHost = 2   //单个域名(host/port)最大同时请求数(默认5)
            // newBuilder starts from OkHttp's default settings, and the calls below override them.
            OkHttpClient().newBuilder().apply {
                connectionPool(pool)
                dispatcher(dispatcher)
                connectTimeout(15, TimeUnit.SECONDS)
                readTimeout(15, TimeUnit.SECONDS)
                writeTimeout(15, TimeUnit.SECONDS)
                retryOnConnectionFailure(true) //只有IO异常的情况
                // Because it is added before the four interceptors built above, RetryInterceptor
                // is the outermost application interceptor, and the others run inside it.
                addInterceptor(RetryInterceptor()) //自定义的重试
                this.eventListenerFactory(NetworkEventListeners.timingListenerFactory)
                this.hostnameVerifier(OkHostnameVerifier)
                // OkHttp requires HTTP_1_1 in this list; HTTP_2 is used only when the server
                // negotiates it over TLS.
                protocols(Collections.unmodifiableList(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2)))
                if (interceptors.isNotEmpty()) {
                    interceptors.forEach {
                        addInterceptor(it)
                    }
                }
            }.build()
        }
    }

    enum class Method{ GET, POST }

    /**
     * Must be subclassed with a concrete type argument: for example, object :
     * TypedCallback<List<String>>() gives type List<String>, while a subclass with no type
     * argument throws.
     */
    abstract class TypedCallback<T> {
        var type: Type
        abstract fun onFailure(call: Call?, e: Exception)
        abstract fun onSuccess(call: Call?, data: T)
        init {
            val superClass = javaClass.genericSuperclass
            /*如果superClass是java.lang.Class表示callback不是子类*/
            if (superClass is Class<*>) throw RuntimeException("Missing type parameter.")
            // javaClass is the runtime subclass, so this reads that subclass's generic superclass
            // rather than TypedCallback's own declaration.
            type = (superClass as ParameterizedType).actualTypeArguments[0]
        }
    }

    /**
     * Only a fixed message is carried; the actual status code is not kept.
     */
    class HttpStatusException : Exception("http code is not between 200..299")
    class TypeConvertException : Exception("net type convert exception")

    companion object{
        // 与后台接口交互的JSON格式
        val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        /**
         * Null until init runs; each init call replaces it with a new Networking and a newly built
         * client.
         */
        var instance: Networking? = null

        fun init(config: Config) {
            instance = Networking(config)
        }
    }
}
