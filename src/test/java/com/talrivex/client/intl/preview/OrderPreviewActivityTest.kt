package com.talrivex.client.intl.preview

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.cart.CartFragment
import app.cart.CheckoutLauncher
import app.cart2.CartDatabaseHolder
import app.order.preview.PriceFormatter
import checkout.state.CheckoutStore
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.common.objs.DeliveryAddressObj
import com.talrivex.client.intl.common.objs.ShopObj
import com.talrivex.client.intl.common.pay.PaymentListBean
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import com.talrivex.client.intl.pay.PayActivity
import com.talrivex.client.intl.productdetail.ProductDetailActivity
import com.talrivex.client.intl.startup.ARouterStartup
import kotlinx.coroutines.runBlocking
import order.detain.popup.OrderDetainDialog
import com.talrivex.client.intl.preview.bean.CreateResultBean
import com.talrivex.client.intl.preview.realtime.CouponDetailDTO
import com.talrivex.client.intl.preview.realtime.OrderDetainPopInfo
import com.talrivex.client.intl.preview.realtime.PopupContentDTO
import order.preview.PickupTipDialog
import order.preview.RemarkOptionRenderer
import com.talrivex.client.intl.preview.databinding.ItemRemarkOptionBinding
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendRule
import standin.pgw.GatewayRule
import java.time.Duration

/** The cart's checkout opens the order preview, which shows the backend's total and creates the order, then paid by card. */
@RunWith(RobolectricTestRunner::class)
class OrderPreviewActivityTest {

    @get:Rule
    val backend = BackendRule()
    @get:Rule
    val gateway = GatewayRule()

    @After
    fun tearDown() {
        CartDatabaseHolder.instance?.close()
        CartDatabaseHolder.instance = null
    }

    @Test
    fun theCartsCheckoutShowsTheBackendsTotalAndCreatesTheOrderPaidByCard() {
        val app = RuntimeEnvironment.getApplication()
        ARouterStartup().create(app)
        backend.uid = "100001"
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        val cart = ARouter.getInstance().build("/cart/provider").navigation() as CartProvider
        runBlocking {
            cart.refresh()
            cart.addProduct(PreviewProductBean().apply { spuCode = "P2"; skuCode = "P2-1"; num = 2 }) // iced, 5.00 each
        }
        CheckoutStore.instance.shop = ShopObj().apply { deptId = 1001L }
        CheckoutStore.instance.isConfirmed = false

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = cart.fragment as CartFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        backend.waitFor { fragment.cartContent != null }
        fragment.binding.cartView.performClick()
        backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }

        val page = Robolectric.buildActivity(OrderPreviewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        backend.waitFor { page.viewModel.previewResult.value != null && page.binding.vCheckoutInfo.binding.btnCheckout.isEnabled }
        // 10.00, less the coupons that apply by default ($2 off from $10, $1 off today)
        assertEquals(7.0, page.viewModel.previewResult.value!!.salesTotalPrice, 0.001)
        assertEquals(PriceFormatter.formatPrice(7.0, null), page.binding.vCheckoutInfo.binding.tvTotalPriceReal.text.toString())
        assertEquals("Best coupon applied: " + PriceFormatter.formatPrice(3.0, null), page.binding.vAdjustDiscountPage.binding.tvUserCouponTipInfo.text.toString())
        // the member's default payment method, and the two Americanos in one row
        assertEquals("Credit / Debit Card", page.binding.vPayInfo.binding.tvPayType.text.toString())
        assertTrue(page.binding.vCheckoutInfo.binding.btnCheckout.isEnabled)
        assertEquals(listOf(2), page.viewModel.previewResult.value!!.productList!!.map { it.num })
        // the page's texts from the backend, for the order's store
        assertEquals("Pick up at Raffles Place", page.binding.vShopInfo.binding.tvPickupInfo.text.toString())
        assertEquals("Checkout", page.binding.vCheckoutInfo.binding.btnCheckout.text.toString())
        // the remark row's options, chips named; leaving shows the coupon's expiry date
        page.binding.vExtraInfo.binding.llRemarkContainer.performClick()
        backend.waitFor { ShadowDialog.getLatestDialog() is RemarkOptionRenderer }
        val remarks = ItemRemarkOptionBinding.bind((ShadowDialog.getLatestDialog() as RemarkOptionRenderer).binding.llRemarkConfig.getChildAt(0))
        assertEquals("Preferences: Less ice", remarks.tvRemarkConfigTitle.text.toString() + ": " + (remarks.flowTag.getChildAt(0) as TextView).text)
        ShadowDialog.getLatestDialog().dismiss()
        page.onBackPressed()
        backend.waitFor { ShadowDialog.getLatestDialog() is OrderDetainDialog }
        assertEquals("Expires on " + SimpleDateFormat("dd/MM/yyyy").format(Date(System.currentTimeMillis() + 3 * 86_400_000L)),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_coupon_expire_time).text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        // the pre-check asks to confirm the pick-up place; confirming creates the order
        page.binding.vCheckoutInfo.binding.btnCheckout.performClick()
        backend.waitFor { ShadowDialog.getLatestDialog() is PickupTipDialog }
        (ShadowDialog.getLatestDialog() as PickupTipDialog).binding.btnConfirm.performClick()
        backend.waitFor { page.viewModel.createResult.value != null }
        val orderId = page.viewModel.createResult.value?.orderId
        assertNotNull(backend.server.state("orders")[orderId])

        // the order goes on to payment; a card paid on the gateway leaves it received in the orders tab
        val pay = Robolectric.buildActivity(PayActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        gateway.payByCard(pay, backend)
        // the orders tab lists the paid order with its state
        backend.waitFor { (backend.server.state("orders")[orderId] as Map<*, *>)["status"] == "PAID" }
        val row = backend.ordersTabRow(orderId!!)
        assertEquals("Order received", row.findViewById<TextView>(R.id.order_status).text.toString())
        assertEquals("2 items", row.findViewById<TextView>(R.id.order_goods_size).text.toString())
    }

    /** A plain product's row shows its options, and its Edit opens the product page with them; Remove on another row previews the rest */
    @Test
    fun editOnAPlainProductOpensItsProductPage() {
        val app = RuntimeEnvironment.getApplication()
        ARouterStartup().create(app)
        backend.uid = "100001"
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        val cart = ARouter.getInstance().build("/cart/provider").navigation() as CartProvider
        runBlocking {
            cart.addProduct(PreviewProductBean().apply { spuCode = "P1"; skuCode = "P1-1-0"; num = 1; type = 0 })
            cart.addProduct(PreviewProductBean().apply { spuCode = "P2"; skuCode = "P2-1"; num = 1 })
        }
        val shop = ShopObj().apply { deptId = 1001L }
        CheckoutStore.instance.shop = shop
        CheckoutStore.instance.isConfirmed = false
        runBlocking { CheckoutLauncher(shop, cart.fragment as CartFragment).launch() }
        val page = Robolectric.buildActivity(OrderPreviewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        backend.waitFor { page.viewModel.previewResult.value != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a layout pass lays out the rows
        val row = page.binding.vProductInfo.binding.rvProduct.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Large, Whole", row.findViewById<TextView>(R.id.tv_product_desc).text.toString())

        row.findViewById<View>(R.id.lL_edit).performClick()
        val detail = Robolectric.buildActivity(ProductDetailActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        backend.waitFor { detail.binding.productBottom.productDetailBean != null }
        assertEquals("P1-1-0", detail.binding.productBottom.productDetailBean!!.skuCode)
        assertEquals(2, detail.binding.skuAttrs.childCount) // Size and Milk

        // Remove on the Americano's row: the preview of the Latte left, with its total ($6.90, $1 off today)
        page.binding.vProductInfo.binding.rvProduct.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.lL_delete).performClick()
        backend.waitFor { page.binding.vProductInfo.adapterGoodsCount == 1 }
        assertEquals(listOf("P1-1-0"), page.viewModel.previewResult.value!!.productList!!.map { it.skuCode })
        assertEquals(PriceFormatter.formatPrice(5.9, null), page.binding.vCheckoutInfo.binding.tvTotalPriceReal.text.toString())
    }

    /** the store's isConfirmed (a delivery address was chosen) makes the checkout a delivery: the address goes, the shop not */
    @Test
    fun aConfirmedDeliveryChecksOutWithTheAddressAndNotTheShop() {
        val app = RuntimeEnvironment.getApplication()
        ARouterStartup().create(app)
        val cart = ARouter.getInstance().build("/cart/provider").navigation() as CartProvider
        runBlocking { cart.addProduct(PreviewProductBean().apply { spuCode = "P2"; skuCode = "P2-1"; num = 1 }) }
        val shop = ShopObj().apply { deptId = 1001L }
        CheckoutStore.instance.shop = shop
        CheckoutStore.instance.updateDeliveryAddress(DeliveryAddressObj(null, "AD1", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null))
        CheckoutStore.instance.isConfirmed = true

        runBlocking { CheckoutLauncher(shop, cart.fragment as CartFragment).launch() }
        val checkout = shadowOf(app).nextStartedActivity
        assertEquals(1, checkout.getIntExtra("pickUpMode", 0))
        assertNull(checkout.getSerializableExtra("shopInfo"))
        assertEquals("AD1", (checkout.getSerializableExtra("addressInfo") as DeliveryAddressObj).addressNo)
        CheckoutStore.instance.isConfirmed = false
    }

    /** an order created for payment with no method chosen and no other channels goes on to checkout with none */
    @Test
    fun anOrderToPayWithNoMethodAndNoOtherChannelsOpensTheCheckout() {
        val app = RuntimeEnvironment.getApplication()
        ARouterStartup().create(app)
        val cart = ARouter.getInstance().build("/cart/provider").navigation() as CartProvider
        runBlocking { cart.addProduct(PreviewProductBean().apply { spuCode = "P2"; skuCode = "P2-1"; num = 1 }) }
        val shop = ShopObj().apply { deptId = 1001L }
        CheckoutStore.instance.shop = shop
        CheckoutStore.instance.isConfirmed = false
        runBlocking { CheckoutLauncher(shop, cart.fragment as CartFragment).launch() }
        val page = Robolectric.buildActivity(OrderPreviewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        page.viewModel.paymentList = PaymentListBean().apply { otherChannels = arrayListOf() }
        page.viewModel._paymentMethod.value = null

        PreviewCreateResultObserver(page, 2).onChanged(CreateResultBean().apply { orderId = "1"; forwardPage = "pay" })
        val checkout = shadowOf(app).nextStartedActivity
        assertEquals(PayActivity::class.java.name, checkout.component!!.className)
        assertNull(checkout.getSerializableExtra("paymentMethod"))
    }

    /** the leave dialog's coupon countdown ticks on screen down to zero */
    @Test
    fun theDetainDialogsCountdownRunsDownToZero() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val info = OrderDetainPopInfo().apply {
            popupContentDTO = PopupContentDTO().apply { title = "Leave?" }
            couponDetailDTOList = listOf(CouponDetailDTO().apply { endTime = System.currentTimeMillis() + 10_500 })
        }
        val dialog = OrderDetainDialog(host, info) {}
        dialog.show()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        assertEquals(" 0", dialog.findViewById<TextView>(R.id.tv_time_second).text.toString())
    }
}
