/*
 * Builds a Retrofit service implementation from the Networking singleton's configured client, JSON
 * parser and base URL. It fails fast with a RuntimeException when any of the three is missing. A
 * new Retrofit is built on each call, and the result is returned as Any, so callers must cast it
 * to serviceClass.
 */
package network

import com.talrivex.client.platform.networking.Networking
import retrofit2.Retrofit

/**
 * ApiService工厂类，动态的构建 [Retrofit] 对象，与{createService()}方法一起使用动态的创建ApiService服务接口
 */
object ApiServiceFactory {

    fun createService(serviceClass: Class<*>): Any {

        val client = Networking.instance?.config?.client
        val dataParser = Networking.instance?.config?.parser

        if (client == null) {
            throw RuntimeException("call Networking.init() first")
        }

        if (dataParser == null) {
            throw RuntimeException("Networking DataParser must not be Null")
        }

        val baseUrl = Networking.instance?.config?.baseUrl

        if (baseUrl == null) {
            throw RuntimeException("call Networking.init() first")
        }

        return Retrofit.Builder()
            .client(client)
            .callFactory(RequestTagProvider(client))
            .addConverterFactory(JsonConverterFactory(dataParser))
            .baseUrl(baseUrl)
            .build()
            .create(serviceClass)

    }

}
