package app.cart

import network.ApiServiceFactory

/**
 * The CartApi service, created on first access.
 */
object CartApiProvider {

    @JvmField
    val cartApi: Lazy<CartApi> = lazy {
        ApiServiceFactory.createService(CartApi::class.java) as CartApi
    }
}
