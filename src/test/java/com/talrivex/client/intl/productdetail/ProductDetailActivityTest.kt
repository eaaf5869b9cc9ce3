package com.talrivex.client.intl.productdetail

import android.content.Intent
import android.os.Looper
import app.cart2.CartDatabaseHolder
import checkout.state.CheckoutStore
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.common.objs.ShopObj
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import com.talrivex.client.intl.productdetail.view.AdditionLayout
import com.talrivex.client.intl.startup.ARouterStartup
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule
import java.time.Duration

/**
 * J26/J28: a product opened from the menu's route; an option changes its price; two go into the cart.
 * Opened to edit a cart line, the page replaces that line.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailActivityTest {

    @get:Rule
    val backend = BackendRule()

    @After
    fun tearDown() {
        CartDatabaseHolder.instance?.close()
        CartDatabaseHolder.instance = null
    }

    @Test
    fun chosenOptionIsPricedAndTwoGoIntoTheCart() {
        val app = RuntimeEnvironment.getApplication()
        ARouterStartup().create(app)
        CheckoutStore.instance.shop = ShopObj().apply { deptId = 1001L }
        // as the menu's product list opens a product
        val postcard = ARouter.getInstance().build("/product/detail")
        postcard.extras.putInt("position", 0)
        postcard.extras.putString("backAction", "none")
        postcard.extras.putString("spuCode", "P1")
        LogisticsCenter.completion(postcard)
        val intent = Intent(app, postcard.destination).putExtras(postcard.extras)

        val activity = Robolectric.buildActivity(ProductDetailActivity::class.java, intent).setup().get()
        val bottom = activity.binding.productBottom
        backend.waitFor { bottom.productDetailBean != null }
        val price = bottom.findViewById<android.widget.TextView>(com.talrivex.client.i.R.id.discount_price)
        assertEquals("SGD 5.90", price.text.toString())

        // Size: Large (+1.00)
        val size = activity.binding.skuAttrs.getChildAt(0) as AdditionLayout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a layout pass lays out the option rows
        size.binding.additionRecycle.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        backend.waitFor { bottom.productDetailBean?.skuCode == "P1-1-0" }
        assertEquals("SGD 6.90", price.text.toString())

        bottom.findViewById<android.view.View>(com.talrivex.client.i.R.id.num_add).performClick()
        bottom.findViewById<android.view.View>(com.talrivex.client.i.R.id.tv_add_shoppingcart).performClick()
        backend.waitFor { activity.isFinishing }
        val count = runBlocking { activity.viewModel.getCartCurrentCount() }
        assertEquals(2, count.cartCurrentCount)
        assertEquals(listOf("P1-1-0", "P1-1-0"), runBlocking { activity.viewModel.provider.getProducts()!!.map { it.skuCode } })
    }

    @Test
    fun anEditedCartLineIsReplacedWithTheNewOption() {
        val app = RuntimeEnvironment.getApplication()
        ARouterStartup().create(app)
        CheckoutStore.instance.shop = ShopObj().apply { deptId = 1001L }
        val hot = PreviewProductBean().apply { spuCode = "P2"; skuCode = "P2-0"; num = 1 }
        val cart = ARouter.getInstance().build("/cart/provider").navigation() as CartProvider
        runBlocking { cart.addProduct(hot) }
        // as the order preview's edit opens a cart line
        val postcard = ARouter.getInstance().build("/product/detail")
        postcard.extras.putSerializable("editProduct", hot)
        LogisticsCenter.completion(postcard)
        val intent = Intent(app, postcard.destination).putExtras(postcard.extras)

        val activity = Robolectric.buildActivity(ProductDetailActivity::class.java, intent).setup().get()
        backend.waitFor { activity.binding.productBottom.productDetailBean != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val temperature = activity.binding.skuAttrs.getChildAt(0) as AdditionLayout
        temperature.binding.additionRecycle.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // Iced
        backend.waitFor { activity.binding.productBottom.productDetailBean?.skuCode == "P2-1" }
        activity.binding.productBottom.findViewById<android.view.View>(com.talrivex.client.i.R.id.tv_add_shoppingcart).performClick()
        backend.waitFor { activity.isFinishing }
        assertEquals(listOf("P2-1"), runBlocking { cart.getProducts()!!.map { it.skuCode } })
    }
}

