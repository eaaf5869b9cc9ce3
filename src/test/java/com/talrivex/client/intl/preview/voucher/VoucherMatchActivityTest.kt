package com.talrivex.client.intl.preview.voucher

import android.app.Activity
import app.cart.CartFragment
import app.cart.CheckoutLauncher
import app.cart2.CartDatabaseHolder
import checkout.state.CheckoutStore
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.common.objs.ShopObj
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.startup.ARouterStartup
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.order.preview.PriceFormatter
import com.talrivex.client.intl.preview.bean.VoucherMatchProduct
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule

/** The preview's voucher slot opens the voucher match page; its confirmed match makes the product free. */
@RunWith(RobolectricTestRunner::class)
class VoucherMatchActivityTest {

    @get:Rule
    val backend = BackendRule()

    @After
    fun tearDown() {
        CartDatabaseHolder.instance?.close()
        CartDatabaseHolder.instance = null
    }

    @Test
    fun theMatchedVoucherGoesBackToThePreviewAndTakesTheProductsPrice() {
        val app = RuntimeEnvironment.getApplication()
        ARouterStartup().create(app)
        backend.uid = "100001"
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        val cart = ARouter.getInstance().build("/cart/provider").navigation() as CartProvider
        runBlocking { cart.addProduct(PreviewProductBean().apply { spuCode = "P2"; skuCode = "P2-1"; num = 1 }) } // 5.00
        val shop = ShopObj().apply { deptId = 1001L }
        CheckoutStore.instance.shop = shop
        CheckoutStore.instance.isConfirmed = false
        runBlocking { CheckoutLauncher(shop, cart.fragment as CartFragment).launch() }
        val preview = Robolectric.buildActivity(OrderPreviewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        backend.waitFor { preview.viewModel.previewResult.value != null }
        assertEquals(4.0, preview.viewModel.previewResult.value!!.salesTotalPrice, 0.001) // $1 off today

        // change discounts -> the coffee-voucher slot
        preview.binding.vDiscountInfo.binding.tvActionChangeDiscount.performClick()
        preview.binding.vAdjustDiscountPage.binding.vDiscountVoucher.performClick()
        val matchIntent = shadowOf(preview).nextStartedActivityForResult
        val page = Robolectric.buildActivity(VoucherMatchActivity::class.java, matchIntent.intent).setup().get()
        backend.waitFor { page.viewModel.result.value != null }
        page.binding.rvProduct.measure(0, 0); page.binding.rvProduct.layout(0, 0, 1000, 2000)
        val row = page.binding.rvProduct.findViewHolderForAdapterPosition(0) as voucher.preview.VoucherMatchViewHolder
        assertTrue(row.binding.tvVoucherInfo.text.toString().contains("Any drink"))
        assertEquals(PriceFormatter.formatPrice(5.0, "-"), row.binding.tvDiscountInfo.text.toString())

        page.binding.btnActionConfirm.performClick()
        val result = shadowOf(page)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(preview).receiveResult(matchIntent.intent, result.resultCode, result.resultIntent)
        backend.waitFor { preview.viewModel.previewResult.value!!.salesTotalPrice == 0.0 }
        assertEquals("CV-ANY-1", preview.viewModel.productList.single().coffeeVoucherNo)
        assertEquals(0.0, preview.viewModel.previewResult.value!!.salesTotalPrice, 0.001)
    }

    /** a voucher picked in the selector leaves the product that held it, takes at most the product's price, and the total adds up the rest */
    @Test
    fun aPickedVoucherMovesToTheProductCappedAtItsPrice() {
        val page = Robolectric.buildActivity(VoucherMatchActivity::class.java).setup().get()
        val held = VoucherMatchProduct().apply { coffeeVoucherNo = "V1"; discountDegree = 3.0; priceDealPrice = 3.0 }
        val other = VoucherMatchProduct().apply { priceDealPrice = 9.5 }
        val adapter = voucher.preview.VoucherMatchAdapter().apply { products = listOf(held, other) }

        VoucherSelectCallback(page, other, adapter).resolve(mapOf("coffeeVoucherNo" to "V1", "coffeeVoucherName" to "Latte", "discountDegree" to "12.0"))
        assertNull(held.coffeeVoucherNo)
        assertEquals(9.5, other.discountDegree!!, 0.001)
        assertTrue(page.binding.tvDesc.text.toString().endsWith(PriceFormatter.formatPrice(9.5, null)))

        VoucherSelectCallback(page, held, adapter).resolve(mapOf("coffeeVoucherNo" to "V2", "discountDegree" to "2"))
        assertTrue(page.binding.tvDesc.text.toString().endsWith(PriceFormatter.formatPrice(11.5, null)))
    }
}
