package com.talrivex.client.intl.productdetail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.cart2.CartDatabaseHolder
import checkout.state.CheckoutStore
import click.ClickGuard
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.objs.ShopObj
import com.talrivex.client.intl.productdetail.view.ProductFloorLayout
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
 * A latte's recommended combo opens the combo page with the latte chosen; the items of its
 * floors are changed, the price follows each change, and the combo goes into the cart.
 */
@RunWith(RobolectricTestRunner::class)
class ProductPackageDetailActivityTest {

    @get:Rule
    val backend = BackendRule()

    @After
    fun tearDown() {
        CartDatabaseHolder.instance?.close()
        CartDatabaseHolder.instance = null
    }

    private fun openCombo(): ProductPackageDetailActivity {
        val app = RuntimeEnvironment.getApplication()
        ARouterStartup().create(app)
        CheckoutStore.instance.shop = ShopObj().apply { deptId = 1001L }
        val postcard = ARouter.getInstance().build("/product/detail")
        postcard.extras.putString("spuCode", "P1")
        LogisticsCenter.completion(postcard)
        val product = Robolectric.buildActivity(ProductDetailActivity::class.java,
            Intent(app, postcard.destination).putExtras(postcard.extras)).setup().get()
        val combos = product.binding.recommendedCombo.binding.contentView
        backend.waitFor { combos.childCount > 0 }
        combos.getChildAt(0).performClick()
        val started = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(ProductPackageDetailActivity::class.java, started).setup().get()
    }

    /** a tap on a floor's item view, past the double-tap guard; waits for the combo priced again */
    private fun tap(activity: ProductPackageDetailActivity, floor: Int, item: Int, id: Int?) {
        ClickGuard.lastClickTime = 0L
        val before = activity.binding.productBottom.packageDetailBean
        val layout = activity.binding.floors.getChildAt(floor) as ProductFloorLayout
        val holder = layout.binding.rvFloor.findViewHolderForAdapterPosition(item)!!.itemView
        (if (id == null) holder else holder.findViewById<View>(id)).performClick()
        backend.waitFor { activity.binding.productBottom.packageDetailBean !== before }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a layout pass lays out the floors
    }

    @Test
    fun chosenItemsArePricedAndTheComboGoesIntoTheCart() {
        val activity = openCombo()
        val bottom = activity.binding.productBottom
        backend.waitFor { bottom.packageDetailBean != null }
        val price = bottom.findViewById<TextView>(R.id.discount_price)
        // Latte (+0.50) on the coffee floor, two jasmine teas on the tea floor
        assertEquals("SGD 9.40", price.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        tap(activity, 1, 0, R.id.iv_num_minus) // one tea less
        tap(activity, 1, 1, R.id.iv_num_add) // an Americano (+0.30) in its place
        assertEquals("SGD 9.70", price.text.toString())
        tap(activity, 0, 1, null) // Americano (+0) instead of the latte
        assertEquals("SGD 9.20", price.text.toString())

        ClickGuard.lastClickTime = 0L
        bottom.findViewById<View>(R.id.tv_add_shoppingcart).performClick()
        backend.waitFor { activity.isFinishing }
        val combo = runBlocking { activity.viewModel.getCartCurrentCount() }
        assertEquals(3, combo.cartCurrentCount)
        val products = ARouter.getInstance().build("/cart/provider").navigation()
            .let { it as com.talrivex.client.intl.common.cart.CartProvider }
            .let { runBlocking { it.getProducts()!! } }
        assertEquals(listOf("C1"), products.map { it.spuCode })
        assertEquals(listOf("1:P2", "2:P2", "2:P3"), products[0].childProductList!!.map { "${it.sortId}:${it.spuCode}" })
    }

    /** the options dialog's reset prices the combo again while the dialog stays open; the bottom bar shows that price */
    @Test
    fun aRepricingWhileTheOptionsDialogIsOpenShowsTheNewPrice() {
        val activity = openCombo()
        val bottom = activity.binding.productBottom
        backend.waitFor { bottom.packageDetailBean != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        tap(activity, 0, 1, null) // Americano (+0) instead of the latte
        val price = bottom.findViewById<TextView>(R.id.discount_price)
        assertEquals("SGD 8.90", price.text.toString())

        ClickGuard.lastClickTime = 0L
        val tea = activity.binding.floors.getChildAt(1) as ProductFloorLayout
        tea.binding.rvFloor.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.product_customize).performClick() // the jasmine tea's options
        backend.waitFor { activity.binding.floors.getChildAt(1) !== tea }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val attrs = activity.detailSubscription!!.binding.skuAttrs
        attrs.getChildAt(attrs.childCount - 1).performClick() // reset: the combo as it first loaded
        backend.waitFor { bottom.packageDetailBean?.discountPrice == 9.4 }
        assertEquals(true, activity.detailSubscription!!.isVisible)
        assertEquals("SGD 9.40", price.text.toString())
    }

    /** a route's params without a product code keep the code given beside them, and the combo loads */
    @Test
    fun paramsWithoutACodeKeepTheGivenCode() {
        val app = RuntimeEnvironment.getApplication()
        ARouterStartup().create(app)
        CheckoutStore.instance.shop = ShopObj().apply { deptId = 1001L }
        val intent = Intent(app, ProductPackageDetailActivity::class.java)
            .putExtra("spuCode", "C1").putExtra("params", """{"backAction":"none"}""")
        val activity = Robolectric.buildActivity(ProductPackageDetailActivity::class.java, intent).setup().get()
        backend.waitFor { activity.binding.productBottom.packageDetailBean != null }
        assertEquals("C1", activity.spuCode)
        assertEquals(true, activity.binding.productBottom.packageDetailBean != null)
    }
}
