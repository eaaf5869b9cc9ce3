/*
 * Suspends on refreshing the given cart provider and does nothing when the provider is null.
 */
package app.order.preview

import com.talrivex.client.intl.common.cart.CartProvider

class CartClearLambda(private val provider: CartProvider?) {
    suspend operator fun invoke() {
        provider?.refresh()
    }


}
