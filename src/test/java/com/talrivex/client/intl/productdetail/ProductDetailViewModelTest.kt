package com.talrivex.client.intl.productdetail

import android.os.Looper
import app.cart2.CartDatabaseHolder
import checkout.state.CheckoutStore
import com.talrivex.client.intl.cart.dao.CartProduct
import com.talrivex.client.intl.common.objs.ShopObj
import com.talrivex.client.intl.startup.ARouterStartup
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule

/** The detail page prices the chosen options and puts that many units in the cart. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailViewModelTest {

    @get:Rule
    val backend = BackendRule()

    @After
    fun tearDown() {
        CartDatabaseHolder.instance?.close()
        CartDatabaseHolder.instance = null
    }

    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun chosenOptionsArePricedAndAddedToTheCart() {
        ARouterStartup().create(RuntimeEnvironment.getApplication())
        CheckoutStore.instance.shop = ShopObj().apply { deptId = 1001L }
        val viewModel = ProductDetailViewModel()
        runBlocking { viewModel.provider.refresh() }

        viewModel.calPrice("P1", "P1-1-1", null, 2) // Latte, large (+1.00), oat (+0.80)
        idleUntil { viewModel.productPrice.value != null }
        val priced = viewModel.productPrice.value!!
        assertEquals(15.4, priced.discountPrice!!, 0.001)

        var added = false
        viewModel.addCart(priced) { added = true }
        idleUntil { added }
        val count = runBlocking { viewModel.getCartCurrentCount() }
        assertEquals(2, count.cartCurrentCount)
        assertEquals(listOf("P1-1-1", "P1-1-1"), runBlocking { viewModel.provider.getProducts()!!.map { it.skuCode } })
    }

    @Test
    fun aSyncedRowOfThreeCountsThree() {
        ARouterStartup().create(RuntimeEnvironment.getApplication())
        val viewModel = ProductDetailViewModel()
        runBlocking {
            viewModel.provider.refresh()
            CartDatabaseHolder.getAppDatabase().cartProductDao().insertAll(listOf(CartProduct().apply {
                tag = "P1-P1-1-1false"; spuCode = "P1"; skuCode = "P1-1-1"; amount = 3; mode = 1
            }))
        }
        val count = runBlocking { viewModel.getCartCurrentCount() }
        assertEquals(listOf(3, 0, 3), listOf(count.cartCurrentCount, count.cartDoingCount, count.cartOutCount))
    }
}
