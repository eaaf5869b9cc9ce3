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
import app.productdetail.listeners.NutritionInfoDialog
import app.productdetail.listeners.SugarCustomizedDialog
import app.productdetail.listeners.UpgradePopupDialog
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
 * A product opened from the menu's route; an option changes its price; two go into the cart.
 * Opened to edit a cart line, the page replaces that line. A member is offered the product's upgrade;
 * a product graded by its sugar shows its nutrition facts and lets the sugar be customized.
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

    @Test
    fun aSilverMemberIsOfferedTheUpgradeAndTakingItOpensTheUpgradedProduct() {
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001", "points" to 150)
        backend.uid = "100001"
        val activity = open("P2", 1002L)
        backend.waitFor { (activity.supportFragmentManager.findFragmentByTag("UpgradePopDialog") as UpgradePopupDialog?)?.view != null }
        val pop = activity.supportFragmentManager.findFragmentByTag("UpgradePopDialog") as UpgradePopupDialog
        assertEquals("P1", pop.data.upgradeQualitySpuCode)
        assertEquals(listOf("No, thanks", "Upgrade"), listOf(pop.binding.leftButton, pop.binding.rightButton).map { it.text.toString() })
        pop.binding.rightButton.performClick()
        backend.waitFor { activity.viewModel.productDetail.value?.spuCode == "P1" }
        assertEquals("UPG-P2-P1", activity.viewModel.productDetail.value?.transmission?.benefitNo)
    }

    @Test
    fun aTeaGradedByItsSugarShowsItsNutritionFactsAndItsSugarCanBeCustomized() {
        val activity = open("P3", 1001L)
        backend.waitFor { activity.binding.productBottom.productDetailBean != null }
        activity.binding.nutritionInfo.binding.infoClick.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val facts = activity.supportFragmentManager.findFragmentByTag("NutritionInfo") as NutritionInfoDialog
        assertEquals("500 ml", facts.packageSizeValue)
        assertEquals(listOf("Energy", "Carbohydrate", "Total sugars"), facts.nutritionItems.map { it.nutritionFactsName })
        facts.dismiss()

        // the grade depends on the sugar chosen: Customize opens the sugar dialog, where full sugar is grade C
        val attrs = activity.binding.skuAttrs
        (0 until attrs.childCount).map { attrs.getChildAt(it) }.first { (it as? android.widget.TextView)?.text == "Customize" }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val sugar = activity.supportFragmentManager.findFragmentByTag("sugarSkuDialog") as SugarCustomizedDialog
        assertEquals("A", sugar.sugarLevel?.nutritionGradeCode)
        (sugar.binding.skuAttrs.getChildAt(0) as AdditionLayout).binding.additionRecycle.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        backend.waitFor { sugar.sugarLevel?.nutritionGradeCode == "C" }
        assertEquals("8.0", sugar.sugarLevel?.nutritionGradeQuantity)
    }

    /** the product page as the menu's product list opens it, at the store deptId */
    private fun open(spuCode: String, deptId: Long): ProductDetailActivity {
        val app = RuntimeEnvironment.getApplication()
        ARouterStartup().create(app)
        CheckoutStore.instance.shop = ShopObj().apply { this.deptId = deptId }
        val postcard = ARouter.getInstance().build("/product/detail")
        postcard.extras.putInt("position", 0)
        postcard.extras.putString("spuCode", spuCode)
        LogisticsCenter.completion(postcard)
        return Robolectric.buildActivity(ProductDetailActivity::class.java, Intent(app, postcard.destination).putExtras(postcard.extras)).setup().get()
    }
}
