/*
 * Holds one lazily created RequestClient and exposes it to PlatformViewModel through an extension
 * function.
 */
package app.observers2

import com.talrivex.client.platform.PlatformViewModel
import network.ApiServiceFactory

object RequestClientFactory {
    /**
     * The service is built on the first read of value, and the default synchronized lazy gives
     * every caller the same instance.
     */
    val apiLazy = lazy {
        ApiServiceFactory.createService(RequestClient::class.java) as RequestClient
    }

    // 为 PlatformViewModel 提供访问入口
    @JvmStatic
    fun PlatformViewModel.resourceApi(): RequestClient {
        return apiLazy.value
    }
}
