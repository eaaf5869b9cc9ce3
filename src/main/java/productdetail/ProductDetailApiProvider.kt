package productdetail

import com.talrivex.client.platform.PlatformViewModel
import network.ApiServiceFactory

/**
 * Created on first use and shared by every view model afterwards.
 */
private val apiLazy = lazy {
    ApiServiceFactory.create(ProductDetailApi::class.java)
}

val PlatformViewModel.getApi: ProductDetailApi get() = apiLazy.value
