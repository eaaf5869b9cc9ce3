package app.menu.product

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import com.talrivex.client.i.R
import com.talrivex.client.intl.menu.product.bean.ProductListBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.backend.BackendRule

/** A store's menu (categories, products, sold-out) through the app's ProductMenuApiHolder and the category list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductMenuApiTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun storeMenuHasCategoriesProductsAndSoldOut() = runBlocking {
        val menu = ProductMenuApiHolder.api.fetchProductList(hashMapOf("deptId" to 1001L, "supportTakeout" to "0")).content!!
        assertEquals("S$", menu.currency)
        assertEquals(listOf("Coffee", "Tea"), menu.firstLevelMenuList!!.map { it.kindName })
        val coffee = menu.firstLevelMenuList!![0].twoLevelMenuList[0].threeLevelMenuList
        assertEquals(listOf("Latte", "Americano"), coffee.map { it.name })
        // the store has sold out of Americano: ProductAdapter shows a maxAmount of 0 as sold out
        assertEquals(listOf(99, 0), coffee.map { it.maxAmount })
        assertEquals(4.5, coffee[1].initialPrice, 0.001)

        // the category column shows the categories and a click on one reports it
        var clicked: String? = null
        val adapter = ProductMenuAdapter(object : ProductMenuAdapter.OnMenuClickListener {
            override fun onMenuClick(position: Int, bean: ProductListBean) { clicked = bean.kindName }
        })
        adapter.menuBeans.addAll(menu.firstLevelMenuList!!)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        assertEquals("Tea", holder.itemView.findViewById<TextView>(R.id.tv_menu_name).text)
        holder.itemView.performClick()
        assertEquals("Tea", clicked)
        // the last row is the spacer
        assertEquals(666, adapter.getItemViewType(adapter.itemCount - 1))
    }

    @Test
    fun unknownStoreIsAFailedAnswer() = runBlocking {
        val answer = ProductMenuApiHolder.api.fetchProductList(hashMapOf("deptId" to 9999L))
        assertFalse(answer.isSuccess())
        assertEquals("200201", answer.busiCode)
    }
}
