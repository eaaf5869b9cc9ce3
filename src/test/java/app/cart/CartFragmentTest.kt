package app.cart

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.cart2.CartDatabaseHolder
import checkout.state.CheckoutStore
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.cart.bean.CartContentBean
import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.common.objs.ShopObj
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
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

/** Products with their options go into the cart at /cart/provider; the cart bar shows the server's check. */
@RunWith(RobolectricTestRunner::class)
class CartFragmentTest {

    @get:Rule
    val backend = BackendRule()

    @After
    fun tearDown() {
        CartDatabaseHolder.instance?.close()
        CartDatabaseHolder.instance = null
    }

    private fun americano(sku: String, count: Int) = PreviewProductBean().apply { spuCode = "P2"; skuCode = sku; num = count }

    @Test
    fun productsWithOptionsAddedToTheCartShowTheirCountAndPrice() {
        ARouterStartup().create(RuntimeEnvironment.getApplication())
        val cart = ARouter.getInstance().build("/cart/provider").navigation() as CartProvider
        runBlocking {
            cart.refresh()
            cart.addProduct(americano("P2-1", 2)) // iced, 5.00 each
            cart.addProduct(americano("P2-0", 1)) // hot, 4.50
            cart.removeProduct(americano("P2-0", 2)) // one hot row only: the second unit finds none
            cart.addProduct(americano("P2-0", 1))
            assertEquals(3, cart.getProducts()!!.size)
        }
        CheckoutStore.instance.shop = ShopObj().apply { deptId = 1001L }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = cart.fragment as CartFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val until = System.currentTimeMillis() + 10_000
        while (fragment.cartContent == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("SGD 14.50", fragment.binding.cartPriceDiscount.text.toString())
        assertEquals(true, fragment.binding.cartNumDesc.text.startsWith("3 "))
    }

    @Test
    fun checkoutGetsTheCartsPlanNumbers() {
        ARouterStartup().create(RuntimeEnvironment.getApplication())
        val cart = ARouter.getInstance().build("/cart/provider").navigation() as CartProvider
        runBlocking { cart.addProduct(americano("P2-1", 1)) }
        val shop = ShopObj().apply { deptId = 1001L }
        CheckoutStore.instance.shop = shop

        val fragment = CartFragment()
        fragment.cartContent = CartContentBean().apply { planNoList = arrayListOf("PLAN-1") }
        runBlocking { CheckoutLauncher(shop, fragment).launch() }
        val app = RuntimeEnvironment.getApplication()
        var started: Intent? = null
        backend.waitFor {
            started = started ?: shadowOf(app).nextStartedActivity
            started != null
        }
        assertEquals(arrayListOf("PLAN-1"), started!!.getSerializableExtra("planNoList"))
    }

    @Test
    fun withoutAShopTheCartBarShowsEmpty() {
        ARouterStartup().create(RuntimeEnvironment.getApplication())
        val cart = ARouter.getInstance().build("/cart/provider").navigation() as CartProvider
        runBlocking { cart.addProduct(americano("P2-1", 1)) }
        CheckoutStore.instance.shop = null

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = cart.fragment as CartFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.VISIBLE, fragment.binding.emptyCartView.visibility)
        assertEquals(android.view.View.GONE, fragment.binding.cartView.visibility)
        assertEquals(null, fragment.cartContent)
    }
}
