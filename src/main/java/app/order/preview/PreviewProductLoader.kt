/*
 * Removes one product from the cart and rebuilds the order preview from what remains. The activity
 * finishes when the cart becomes empty. A null cart provider makes load return with no change.
 */
package app.order.preview

import app.preview.ProductExpander
import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.bean.ShowProduct

class PreviewProductLoader(private val cartProvider: CartProvider?, private val product: ShowProduct, private val previewActivity: OrderPreviewActivity) {
    suspend fun load() {
        val cartProvider = cartProvider ?: return Unit

        val activity = previewActivity

        run {

            cartProvider.removeProduct(product)
            val products = cartProvider.getProducts()
            if (products.isNullOrEmpty()) {
                activity.finish();
            } else {
                // Clears the cached voucher match and resets discounts, remarks and eat method,
                // since those were computed for the previous product list, before preview runs
                // again.
                VoucherMatchHolder.result = null
                val expandedProducts = ProductExpander.expandProducts(products)
                activity.viewModel.productList = expandedProducts
                OrderPreviewUtils.resetDiscounts(activity.viewModel)
                activity.viewModel.resetRemarkConfig()
                activity.viewModel.eatMethod = null
                activity.viewModel.preview()
            }


        }

    }
}
