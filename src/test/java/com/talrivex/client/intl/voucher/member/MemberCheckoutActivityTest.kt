package com.talrivex.client.intl.voucher.member

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import com.talrivex.client.i.R
import com.talrivex.client.intl.order.detail.coupon.OrderDetailCouponActivity
import com.talrivex.client.intl.pay.PayActivity
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean
import environment.BuildEnvironment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule
import java.util.concurrent.ConcurrentHashMap

/**
 * The member checkout page previews the chosen membership, links its rules page, takes the
 * terms and the member's last used payment method, creates the membership order and hands it to payment. Nothing in the
 * app opens this page (no route, no caller), so the test opens it with the extras it reads.
 */
@RunWith(RobolectricTestRunner::class)
class MemberCheckoutActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theChosenMembershipIsPreviewedOrderedAndHandedToPayment() {
        backend.server.state("members")["100005"] = mutableMapOf<String, Any>("userNo" to "100005")
        backend.server.state("payMembers")["100005"] = ConcurrentHashMap<String, Any>(mapOf("express" to ConcurrentHashMap<String, Any>(), "lastUsed" to "33"))
        backend.uid = "100005"
        val gold = PurchaseVoucherBean().apply { skuCode = "GOLD-12M"; amount = 1 }
        val intent = Intent(RuntimeEnvironment.getApplication(), MemberCheckoutActivity::class.java)
            .putExtra("proposalNo", "MP-2026-1").putExtra("selectedVoucherList", arrayListOf(gold))

        val page = Robolectric.buildActivity(MemberCheckoutActivity::class.java, intent).setup().get()
        backend.waitFor { page.viewModel.previewResult.value != null && page.paymentMethod != null }
        // checkout waits for the terms
        assertEquals(false, page.binding.vCheckout.btnCheckout.isEnabled)
        page.binding.vCheckout.checkbox.isChecked = true
        assertEquals(1, page.binding.llVoucherContainer.childCount)
        assertEquals(29.0, page.viewModel.previewResult.value!!.discountPrice!!, 0.0)
        // the agreement's rules link: the plan names no rules page, so the environment's one
        val agreement = page.binding.vCheckout.agreement
        (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java).single().onClick(agreement)
        val rules = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BuildEnvironment.current.baseUrl() + "member/rules/pay", rules.getStringExtra("url"))

        page.binding.vCheckout.btnCheckout.performClick()
        backend.waitFor { page.viewModel.createResult.value != null }
        val pay = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PayActivity::class.java.name, pay.component!!.className)
        assertEquals(page.viewModel.createResult.value, pay.getStringExtra("orderId"))
        assertEquals("2", pay.getStringExtra("orderType"))
        assertEquals(29.0, pay.getDoubleExtra("amount", 0.0), 0.0)
        // the order's detail counts the membership bought
        val detail = Robolectric.buildActivity(OrderDetailCouponActivity::class.java, Intent().putExtra("orderId", pay.getStringExtra("orderId"))).setup().get()
        backend.waitFor { detail.orderDetail != null }
        assertEquals("Total \u00b7 1 membership", detail.binding.orderTotal.findViewById<android.widget.TextView>(R.id.total_text).text.toString())
    }

    /** a rotation shows the kept preview, then the page asks for it again; the membership is listed once */
    @Test
    fun aRepeatedPreviewListsTheMembershipOnce() {
        backend.server.state("members")["100005"] = mutableMapOf<String, Any>("userNo" to "100005")
        backend.uid = "100005"
        val gold = PurchaseVoucherBean().apply { skuCode = "GOLD-12M"; amount = 1 }
        val intent = Intent(RuntimeEnvironment.getApplication(), MemberCheckoutActivity::class.java)
            .putExtra("proposalNo", "MP-2026-1").putExtra("selectedVoucherList", arrayListOf(gold))
        val controller = Robolectric.buildActivity(MemberCheckoutActivity::class.java, intent).setup()
        backend.waitFor { controller.get().viewModel.previewResult.value != null }
        val first = controller.get().viewModel.previewResult.value
        val page = controller.recreate().get()
        backend.waitFor { page.viewModel.previewResult.value !== first }
        assertEquals(1, page.binding.llVoucherContainer.childCount)
    }
}
