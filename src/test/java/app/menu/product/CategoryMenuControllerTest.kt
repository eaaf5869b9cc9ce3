package app.menu.product

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import checkout.state.CheckoutStore
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.common.objs.ShopObj
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import com.talrivex.client.intl.startup.ARouterStartup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendRule

/** A store's menu in the menu tab's product list (categories, products, sold-out, a product's page). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryMenuControllerTest {
    @get:Rule
    val backend = BackendRule()

    /** An empty cart, where the cart part's provider is not in the build. */
    class EmptyCart : CartProvider {
        override val fragment: Fragment get() = Fragment()
        override suspend fun prepare(): Any? = emptyList<Any>()
        override suspend fun addProduct(product: PreviewProductBean) {}
        override suspend fun removeProduct(product: PreviewProductBean) {}
        override suspend fun replaceProduct(oldProduct: PreviewProductBean, newProduct: PreviewProductBean) {}
        override fun bindFragment(cartFragment: Fragment) {}
        override suspend fun refresh() {}
        override suspend fun getProducts(): List<PreviewProductBean>? = emptyList()
        override suspend fun loadProducts(business: String): List<PreviewProductBean> = emptyList()
        override fun init(context: android.content.Context?) {}
    }

    class DetailPage : Activity()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun storeMenuShowsCategoriesAndProductsAndOpensAProduct() {
        val app = RuntimeEnvironment.getApplication()
        ARouterStartup().create(app)
        val cart = RouteMeta.build(RouteType.PROVIDER, EmptyCart::class.java, "/cart/provider", "cart", -1, Int.MIN_VALUE)
        // one group a call: ARouter drops a group whose paths name several
        ARouter.getInstance().addRouteGroup { routes -> routes["/cart/provider"] = cart }
        ARouter.getInstance().addRouteGroup { routes ->
            routes["/product/detail"] = RouteMeta.build(RouteType.ACTIVITY, DetailPage::class.java, "/product/detail", "product", -1, Int.MIN_VALUE)
        }
        @Suppress("UNCHECKED_CAST")
        (Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providersIndex")
            .apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>)[CartProvider::class.java.name] = cart
        CheckoutStore.instance.shop = ShopObj().apply { deptId = 1001L }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val menu = CategoryMenuController()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, menu).commitNow()
        menu.loadProducts()
        val until = System.currentTimeMillis() + 10_000
        while (!texts(menu.requireView()).contains("Americano") && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val shown = texts(menu.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Coffee", "Tea", "Latte", "Americano")))
        // the store has sold out of Americano: its row shows the sold-out mark
        val goods = menu.requireView().findViewById<ViewGroup>(R.id.rv_goods)
        val rows = (0 until goods.childCount).map { goods.getChildAt(it) }
        val americano = rows.first { texts(it).contains("Americano") }
        assertEquals(View.VISIBLE, americano.findViewById<View>(R.id.sell_up).visibility)

        rows.first { texts(it).contains("Latte") }.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(DetailPage::class.java.name, started.intent.component?.className)
        assertEquals("P1", started.intent.getStringExtra("spuCode"))
    }
}
