package com.talrivex.client.intl.pay

import android.os.Looper
import app.discount.listener.PayApiProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.strategy.impl.razer.google.RazerGooglePayActivity
import com.talrivex.client.intl.pay.web.CommonWebPayActivity
import com.talrivex.client.intl.startup.ARouterStartup
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.PaymentHelper
import standin.backend.BackendRule
import standin.pgw.GatewayRule
import java.time.Duration

/**
 * /payment/checkout with the order preview's extras picks the strategy by the method's channel
 * ids, sends the pay request and reports the gateway's result to the preview's callback.
 */
@RunWith(RobolectricTestRunner::class)
class PayActivityTest {
    @get:Rule
    val backend = BackendRule()
    @get:Rule
    val gateway = GatewayRule()

    private var paid: Boolean? = null

    @Before
    fun setUp() {
        ARouterStartup().create(RuntimeEnvironment.getApplication())
        backend.uid = "U33"
        backend.server.state("members")["U33"] = mutableMapOf<String, Any>("userNo" to "U33")
    }

    /** places an order and opens /payment/checkout as the order preview does once it is created */
    private fun checkout(method: PaymentMethod): Pair<String, PayActivity> {
        val orderId = backend.placeOrder()
        PaymentHelper.callback = { paid = it }
        ARouter.getInstance().build("/payment/checkout")
            .withString("orderId", orderId).withString("orderType", "1")
            .withSerializable("paymentMethod", method).withDouble("amount", 7.0)
            .navigation()
        val app = RuntimeEnvironment.getApplication()
        return orderId to Robolectric.buildActivity(PayActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun aCardPaymentPaysTheOrderAndReportsPaid() {
        val (orderId, pay) = checkout(PaymentMethod().apply { channelParentId = "32"; channelId = "33"; channelSceneId = "33" })
        gateway.payByCard(pay, backend)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(true, paid)
        assertEquals(true, pay.isFinishing)
        // the gateway approved it: the result query marks the order paid
        val result = runBlocking { PayApiProvider.payApi.queryPayResult(hashMapOf("orderId" to orderId)) }
        assertEquals("2", result.content?.data?.status)
        assertEquals("PAID", (backend.server.state("orders")[orderId] as Map<*, *>)["status"])
    }

    /** Google Pay through Razer asks the wallet for the order's amount; with no wallet here it ends unpaid */
    @Test
    fun googlePayThroughRazerWithoutAWalletReportsUnpaid() {
        val (orderId, pay) = checkout(PaymentMethod().apply { channelParentId = "12"; channelId = "14"; channelSceneId = "14" })
        backend.waitFor { shadowOf(pay).peekNextStartedActivity() != null }
        val wallet = shadowOf(pay).nextStartedActivity
        val order = backend.server.state("orders")[orderId] as Map<*, *>
        assertEquals(order["salesTotalPrice"].toString(), JSONObject(wallet.getStringExtra("paramsStr")!!).getString("amount"))
        Robolectric.buildActivity(RazerGooglePayActivity::class.java, wallet).setup()
        backend.waitFor { paid != null }
        assertEquals(false, paid)
        assertEquals(true, pay.isFinishing)
    }

    /** The backend's Razer card channel opens its card page (a page of the backend) with the payment's parameters */
    @Test
    fun aRazerCardPaymentOpensTheChannelsPageInTheWebPayPage() {
        val channels = runBlocking { PayApiProvider.payApi.fetchPayChannels(hashMapOf()) }.content!!
        val razer = channels.otherChannels!!.first { it.channelParentId == "12" && it.channelSceneId == "13" }
        val (orderId, pay) = checkout(razer)
        backend.waitFor { shadowOf(pay).peekNextStartedActivity() != null }
        val page = shadowOf(pay).nextStartedActivity
        assertEquals(CommonWebPayActivity::class.java.name, page.component?.className)
        assertEquals(backend.server.baseUrl() + "pay/razer/card", page.getStringExtra("url"))
        assertEquals(orderId, (page.getSerializableExtra("params") as Map<*, *>)["orderId"])
    }

    /** a refused pay request (here: a channel the backend does not know) closes the page unpaid */
    @Test
    fun aRefusedPayRequestReportsUnpaid() {
        val (orderId, pay) = checkout(PaymentMethod().apply { channelParentId = "9"; channelId = "9"; channelSceneId = "9" })
        backend.waitFor { paid != null }
        assertEquals(false, paid)
        assertEquals(true, pay.isFinishing)
        assertEquals("UNPAID", (backend.server.state("orders")[orderId] as Map<*, *>)["status"])
    }
}
