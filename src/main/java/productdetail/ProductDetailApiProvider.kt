package productdetail

import com.talrivex.client.platform.PlatformViewModel
import network.ApiServiceFactory

/**
 * The service is built on first access and the same instance is returned after that.
 */
private val apiLazy = lazy {
    ApiServiceFactory.createService(ProductDetailApi::class.java) as ProductDetailApi
}

object ProductDetailApiProvider {
    /**
     * The result is always the shared lazy instance, whatever viewModel is passed.
     */
    fun getApi(viewModel: PlatformViewModel): ProductDetailApi = apiLazy.value
}
