package com.talrivex.client.intl.preview

import android.app.Application
import android.os.Looper
import app.order.preview.OrderPreviewUtils
import app.preview.ProductExpander
import com.talrivex.client.intl.preview.bean.ProductFillData
import com.talrivex.client.intl.preview.voucher.VoucherMatchModel
import appcontext.AppContextHolder
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendRule

/** The checkout's order preview prices the cart's products; creating the order gives its number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderPreviewModelTest {

    @get:Rule
    val backend = BackendRule()

    private fun product(sku: String, spu: String, count: Int) = PreviewProductBean().apply {
        skuCode = sku
        spuCode = spu
        num = count
    }

    private fun model() = OrderPreviewModel().apply {
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication())
        deptId = "1001"
        pickUpMode = 0
        productList = ProductExpander.expandProducts(listOf(product("SKU-P1-R", "P1", 2), product("SKU-P2-R", "P2", 1)))
    }

    private fun preview(model: OrderPreviewModel) = runBlocking {
        model.service.previewOrder(OrderPreviewUtils.buildPreviewRequest(model, null, model.planNoList))
    }.content!!

    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun previewPricesTheOrderWithTheDefaultCouponsAndCreateGivesAnOrderNumber() {
        val model = model()
        val preview = preview(model)
        // 2 x 5.90 + 4.50, less the best coupons that apply by default ($2 off from $10, $1 limited)
        assertEquals(16.3, preview.initalTotalAmount, 0.001)
        assertEquals(13.3, preview.salesTotalPrice, 0.001)

        model.create()
        awaitMain { model.createResult.value != null }
        val orderId = model.createResult.value?.orderId
        assertNotNull(orderId)
        assertNotNull(orderId!!.toLongOrNull()) // the number the page goes on with
        assertEquals(false, model.isCreating)
    }

    /** The member's coffee vouchers are matched to the products and the next preview deducts them. */
    @Test
    fun matchedCoffeeVouchersMakeTheirProductsFreeInTheNextPreview() {
        val model = model()
        preview(model)
        val match = VoucherMatchModel()
        match.fetchData()
        awaitMain { match.result.value != null }
        // handed back as the match page does: the products that got a voucher, by index
        val chosen = match.result.value!!.productList!!.filter { !it.coffeeVoucherNo.isNullOrBlank() }
            .map { ProductFillData().apply { index = it.index; coffeeVoucherNo = it.coffeeVoucherNo } }
        assertEquals(listOf(1, 2), chosen.map { it.index })
        OrderPreviewUtils.setVoucherMatches(model, chosen)

        // both lattes free; $4.50 left is under the $10 coupon, the $1 limited coupon still applies
        assertEquals(3.5, preview(model).salesTotalPrice, 0.001)
    }
}
