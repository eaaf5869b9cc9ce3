package com.talrivex.client.intl.order.detail.coupon

import android.os.Looper
import android.view.View
import app.dialog.ContentDialog
import com.talrivex.client.i.R
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.voucher.checkout.VoucherCheckoutModel
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean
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
 * The voucher order detail route shows the order's goods; its cancel button cancels it.
 * Opened after the purchase is paid, it shows the buy pop-up.
 */
@RunWith(RobolectricTestRunner::class)
class OrderDetailCouponActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aVoucherOrdersDetailsShowItsGoodsAndItsCancelCancelsIt() {
        backend.uid = "100001"
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        backend.server.state("orders")["V1"] = mutableMapOf<String, Any>("uid" to "100001", "id" to "V1", "orderCategory" to 2,
            "createTime" to 1796119200000L, "orderStatus" to 1, "payableMoney" to 9.9, "orderType" to "1", "currencySymbol" to "S$",
            "productList" to listOf(mapOf("spuName" to "Coffee voucher", "num" to 2, "initialPrice" to 4.95)))

        ARouter.getInstance().build("/order/coupon/detail").withString("orderId", "V1").navigation()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(OrderDetailCouponActivity::class.java.name, next.component?.className)

        val detail = Robolectric.buildActivity(OrderDetailCouponActivity::class.java, next).setup().get()
        backend.waitFor { detail.orderDetail != null }
        assertEquals("Waiting for payment", detail.binding.orderStatusTitle.text.toString())
        assertEquals("Coffee voucher", detail.binding.goodsList.getChildAt(0).findViewById<android.widget.TextView>(R.id.goods_name).text.toString())
        assertEquals("x2", detail.binding.goodsList.getChildAt(0).findViewById<android.widget.TextView>(R.id.goods_num).text.toString())
        // the total carries the order's currency, as the goods rows do
        assertEquals("S$ 9.90", detail.binding.orderTotal.findViewById<android.widget.TextView>(R.id.total_price).text.toString())

        detail.binding.moreButton.binding.cancel.performClick()
        backend.waitFor { (detail.supportFragmentManager.findFragmentByTag("order_cancel_tips") as ContentDialog?)?.view != null }
        (detail.supportFragmentManager.findFragmentByTag("order_cancel_tips") as ContentDialog).binding.right.performClick()
        backend.waitFor { detail.orderDetail?.showStatus == 7 }
        assertEquals(7, (backend.server.state("orders")["V1"] as Map<*, *>)["orderStatus"])
        assertEquals("Cancelled", detail.binding.orderStatusTitle.text.toString())
    }

    @Test
    fun aPaidVoucherOrderOpenedAfterItsPurchaseShowsTheBuyPopup() {
        backend.uid = "100001"
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        // a 10-credit pack bought at the voucher checkout, then paid
        val checkout = VoucherCheckoutModel()
        checkout.createVoucherOrder("VP-2026-1", arrayListOf(PurchaseVoucherBean().apply { skuCode = "VC-10"; amount = 1 }))
        backend.waitFor { checkout.createResult.value != null }
        val orderId = checkout.createResult.value!!
        @Suppress("UNCHECKED_CAST")
        (backend.server.state("orders")[orderId] as MutableMap<String, Any>)["orderStatus"] = 2

        // as the checkout opens it once paid
        ARouter.getInstance().build("/order/coupon/detail").withString("orderId", orderId).withString("popup", "1").navigation()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val detail = Robolectric.buildActivity(OrderDetailCouponActivity::class.java, next).setup().get()
        backend.waitFor { detail.orderDetail != null }
        // its total counts the credits bought, the free drink's among them
        assertEquals("Total \u00b7 11 credits", detail.binding.orderTotal.findViewById<android.widget.TextView>(R.id.total_text).text.toString())
        // it offers the invoice, the buttons this page takes, and no re-order or rating
        val buttons = detail.binding.moreButton.binding
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(buttons.invoice, buttons.again, buttons.rate).map { it.visibility })
        // the pop-up is asked for half a second after a paid order's details
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        backend.waitFor { detail.supportFragmentManager.findFragmentByTag("webFragDialog") != null }
        val popup = detail.supportFragmentManager.findFragmentByTag("webFragDialog")!!
        assertEquals(backend.server.baseUrl() + "app/buy/result?couponId=VP-2026-1&positionCode=8", popup.arguments?.getString("web_dialog_url"))
    }

    @Test
    fun aRoundTaxRateShowsAsAPlainPercentage() {
        backend.uid = "100001"
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        backend.server.state("orders")["V1"] = mutableMapOf<String, Any>("uid" to "100001", "id" to "V1", "orderCategory" to 2,
            "createTime" to 1796119200000L, "orderStatus" to 1, "payableMoney" to 9.9, "orderType" to "1", "totalTax" to 0.9, "taxRate" to "0.1")
        ARouter.getInstance().build("/order/coupon/detail").withString("orderId", "V1").navigation()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(OrderDetailCouponActivity::class.java, next).setup()
        val detail = page.get()
        backend.waitFor { detail.orderDetail != null }
        assertEquals("GST (10%)", detail.binding.detailGstFee.binding.leftText.text.toString())
        // closed, so the refresh that an unpaid order's ended countdown starts answers into no later case
        page.pause().stop().destroy()
    }
}
