package productdetail

import android.app.Application
import app.cart.CartApi
import app.cart.CartPreviewMapper
import com.talrivex.client.intl.cart.dao.CartProduct
import com.talrivex.client.platform.PlatformViewModel
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendRule

/** A product's price follows its options; the cart check prices the stored cart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductDetailApiTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    private val api get() = ProductDetailApiProvider.getApi(object : PlatformViewModel() {})

    @Test
    fun priceFollowsTheOptionsChosen() = runBlocking {
        val detail = api.fetchDetail(hashMapOf("deptId" to "1001", "spuCode" to "P1")).content!!
        assertEquals("P1-0-0" to 5.9, detail.skuCode to detail.discountPrice)

        // Large (+1.0) and Oat (+0.8), two cups
        val attrs = detail.oneSaleAttrDTOList!!.map { it.copy() }
        attrs.forEach { attr -> attr.twoSaleAttrDTOList!!.forEachIndexed { i, v -> v.checked = if (i == 1) 1 else 0 } }
        val price = api.calculatePrice(hashMapOf("deptId" to "1001", "spuCode" to "P1", "skuCode" to detail.skuCode,
            "amount" to 2, "oneSaleAttrDTOList" to attrs)).content!!
        assertEquals("P1-1-1" to 15.4, price.skuCode to price.discountPrice)

        val unknown = api.calculatePrice(hashMapOf("spuCode" to "P1", "skuCode" to "P1-5-0", "amount" to 1))
        assertFalse(unknown.isSuccess())
    }

    @Test
    fun cartCheckPricesTheStoredRows() = runBlocking {
        val rows = listOf("P1-1-0", "P2-1").map { sku ->
            CartProduct().apply { spuCode = sku.substringBefore('-'); skuCode = sku; amount = 2 }
        }
        val cartApi = ApiServiceFactory.createService(CartApi::class.java) as CartApi
        val content = cartApi.fetchShoppingCart(hashMapOf("deptId" to "1001",
            "productList" to CartPreviewMapper.toParamCartProducts(rows)))!!.content!!
        // (5.9 + 1.0) * 2 + (4.5 + 0.5) * 2
        assertEquals(23.8, content.initialPrice!!, 0.001)
        assertEquals(4, content.productCount)
    }
}
