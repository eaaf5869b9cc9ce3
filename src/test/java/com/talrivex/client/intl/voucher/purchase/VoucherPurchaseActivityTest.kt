package com.talrivex.client.intl.voucher.purchase

import android.os.Looper
import android.view.View
import api.VoucherApi
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.view.QuantityModifyView
import com.talrivex.client.intl.pay.PayActivity
import com.talrivex.client.intl.startup.ARouterStartup
import com.talrivex.client.intl.voucher.checkout.VoucherCheckoutActivity
import com.talrivex.client.intl.voucher.result.VoucherResultActivity
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendRule
import standin.pgw.GatewayRule
import ui.click.VoucherBuyClickListener
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap

/**
 * The buy button opens the voucher pack purchase; one 10-credit pack (with its free drink) goes
 * to checkout, is paid by card, and the result page reports the credits added, which the member
 * then holds.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherPurchaseActivityTest {
    @get:Rule
    val backend = BackendRule()
    @get:Rule
    val gateway = GatewayRule()

    @Test
    fun aPackBoughtAndPaidByCardShowsItsResultAndItsCredits() {
        ARouterStartup().create(RuntimeEnvironment.getApplication())
        backend.server.state("members")["100002"] = mutableMapOf<String, Any>("userNo" to "100002")
        // the card channel is the member's last used one, so checkout selects it
        backend.server.state("payMembers")["100002"] = ConcurrentHashMap<String, Any>(mapOf("express" to ConcurrentHashMap<String, Any>(), "lastUsed" to "33"))
        backend.uid = "100002"
        val app = shadowOf(RuntimeEnvironment.getApplication())

        VoucherBuyClickListener.INSTANCE.onClick(View(RuntimeEnvironment.getApplication()))
        val purchase = Robolectric.buildActivity(VoucherPurchaseActivity::class.java, app.nextStartedActivity).setup().get()
        val fragment = purchase.supportFragmentManager.findFragmentById(R.id.fragment_voucher_purchase) as VoucherPurchaseFragment
        backend.waitFor { fragment.binding.llVoucherPurchase.childCount == 2 }
        assertEquals(false, fragment.binding.vCheckout.btnCheckout.isEnabled)
        val tenPack = fragment.binding.llVoucherPurchase.getChildAt(1).findViewById<QuantityModifyView>(R.id.v_modifier)
        tenPack.binding.ivActionAdd.performClick()
        backend.waitFor { fragment.binding.llVoucherFree.childCount == 1 && fragment.binding.vCheckout.btnCheckout.isEnabled }
        assertEquals("x1", fragment.binding.llVoucherFree.getChildAt(0).findViewById<android.widget.TextView>(R.id.tv_voucher_count).text.toString())

        fragment.binding.vCheckout.btnCheckout.performClick()
        val checkout = Robolectric.buildActivity(VoucherCheckoutActivity::class.java, app.nextStartedActivity).setup().get()
        backend.waitFor { checkout.viewModel.previewResult.value != null && checkout.binding.vCheckout.btnCheckout.isEnabled }
        assertEquals(2, checkout.binding.llVoucherContainer.childCount)
        assertEquals("Total \u00b7 2 vouchers", checkout.binding.tvStrCostTotal.text.toString())
        checkout.binding.vCheckout.btnCheckout.performClick()
        backend.waitFor { checkout.viewModel.createResult.value != null }
        val orderId = checkout.viewModel.createResult.value!!

        val pay = Robolectric.buildActivity(PayActivity::class.java, app.nextStartedActivity).setup().get()
        gateway.payByCard(pay, backend)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        val resultIntent = shadowOf(checkout).nextStartedActivity
        assertEquals(orderId, resultIntent.getStringExtra("orderId"))
        val result = Robolectric.buildActivity(VoucherResultActivity::class.java, resultIntent).setup().get()
        backend.waitFor { result.binding.tvResultStatus.text.isNotEmpty() }
        assertEquals("Credits added", result.binding.tvResultStatus.text.toString())
        val vouchers = runBlocking { (ApiServiceFactory.createService(VoucherApi::class.java) as VoucherApi).getVoucherList(mapOf()) }
        assertEquals(11, vouchers.content!!.totalVoucherNum)
    }

    /** a pack asked for more often than the offer allows is refused with the backend's message and put back */
    @Test
    fun aPackOverTheLimitIsToldAndPutBack() {
        backend.server.state("members")["100003"] = mutableMapOf<String, Any>("userNo" to "100003")
        backend.uid = "100003"
        ARouter.getInstance().build("/voucher/buy").navigation()
        val purchase = Robolectric.buildActivity(VoucherPurchaseActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val fragment = purchase.supportFragmentManager.findFragmentById(R.id.fragment_voucher_purchase) as VoucherPurchaseFragment
        fun fivePack() = fragment.binding.llVoucherPurchase.getChildAt(0).findViewById<QuantityModifyView>(R.id.v_modifier)
        backend.waitFor { fragment.binding.llVoucherPurchase.childCount == 2 }
        for (count in 1..6) {
            fivePack().binding.ivActionAdd.performClick()
            backend.waitFor { fragment.viewModel.voucherConfig.value!!.voucherItemList!![0].amount == minOf(count, 5) && fragment.viewModel.voucherConfig.value!!.voucherItemList!![0].lastAmount == null }
        }
        assertEquals("At most 5 of a pack per order", ShadowToast.getTextOfLatestToast())
        assertEquals(5, fivePack().count)
    }
}
