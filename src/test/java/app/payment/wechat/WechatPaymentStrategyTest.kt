package app.payment.wechat

import androidx.appcompat.app.AppCompatActivity
import app.discount.listener.PayApiProvider
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.strategy.impl.torrovan.wechat.activity.Wechat2c2pActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule
import standin.pgw.GatewayRule

/**
 * WeChat Pay through the gateway sends the user to the wallet's authorization; back on the
 * page with the wallet still unpaid, the page closes reporting unpaid and the order stays unpaid;
 * paid on the wallet's page, the web step closes and the order is paid.
 */
@RunWith(RobolectricTestRunner::class)
class WechatPaymentStrategyTest {
    @get:Rule
    val backend = BackendRule()
    @get:Rule
    val gateway = GatewayRule()

    @Before
    fun setUp() {
        backend.uid = "U9"
        backend.server.state("members")["U9"] = mutableMapOf<String, Any>("userNo" to "U9")
    }

    private var paid: Boolean? = null

    /** pays [orderId] with WeChat Pay as PayActivity does and runs the WeChat page until the wallet's page opens */
    private fun startWechat(orderId: String): ActivityController<Wechat2c2pActivity> {
        val prepared = runBlocking {
            PayApiProvider.payApi.requestPay(mapOf("orderId" to orderId, "orderType" to "1",
                "channelParentId" to "32", "channelId" to "38", "channelSceneId" to "38"))
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        WechatPaymentStrategy().apply {
            launchPayment(host, null, PaymentMethod().apply { channelParentId = "32"; channelId = "38"; channelSceneId = "38" })
            checkStatus(prepared.content) { paid = it }
        }
        val controller = Robolectric.buildActivity(Wechat2c2pActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        backend.waitFor { controller.get().shouldCheckStatus }
        return controller
    }

    @Test
    fun aWalletLeftUnpaidReportsUnpaid() {
        backend.server.state("orders")["O91"] = mutableMapOf<String, Any>("orderId" to "O91", "salesTotalPrice" to "4.50", "status" to "UNPAID")
        val controller = startWechat("O91")
        val page = controller.get()
        assertEquals(true, page.shouldCheckStatus)
        controller.pause().resume()
        backend.waitFor { paid != null }
        assertEquals(false, paid)
        assertEquals(true, page.isFinishing)
        assertEquals("UNPAID", (backend.server.state("orders")["O91"] as Map<*, *>)["status"])
    }

    /** Pay on the wallet's page sends the web step to the gateway's web return address, which closes it; the order is paid */
    @Test
    fun aWalletPaidOnItsPagePaysTheOrder() {
        val orderId = backend.placeOrder()
        val controller = startWechat(orderId)
        assertTrue(gateway.payOnWalletPage(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).isFinishing)
        controller.pause().resume()
        backend.waitFor { paid != null && (backend.server.state("orders")[orderId] as Map<*, *>)["status"] == "PAID" }
        assertEquals(true, paid)
        assertEquals("Order received", backend.ordersTabStatus(orderId))
    }
}
