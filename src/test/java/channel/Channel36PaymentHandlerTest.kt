package channel

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.discount.listener.PayApiProvider
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.databinding.Activity2c2pWebPageBinding
import com.talrivex.client.intl.pay.strategy.impl.torrovan.grab.activity.Grab2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.web.activity.Web2c2pActivity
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
import java.net.URL

/**
 * GrabPay through the gateway: the wallet's authorization opens in the gateway's web step
 * (/torrovan/web/page), which closes once the gateway sends it to its return URL; back on the
 * GrabPay page with the wallet unpaid, the payment is reported unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class Channel36PaymentHandlerTest {
    @get:Rule
    val backend = BackendRule()
    @get:Rule
    val gateway = GatewayRule()

    private var paid: Boolean? = null

    @Before
    fun setUp() {
        backend.uid = "U36"
        backend.server.state("members")["U36"] = mutableMapOf<String, Any>("userNo" to "U36")
        backend.server.state("orders")["O36"] = mutableMapOf<String, Any>("orderId" to "O36", "salesTotalPrice" to "6.20", "status" to "UNPAID")
    }

    /** pays the order with GrabPay as PayActivity does and runs the GrabPay page until the wallet's page opens */
    private fun startGrabPay(orderId: String = "O36"): Pair<ActivityController<Grab2c2pActivity>, Intent> {
        val prepared = runBlocking {
            PayApiProvider.payApi.requestPay(mapOf("orderId" to orderId, "orderType" to "1",
                "channelParentId" to "32", "channelId" to "36", "channelSceneId" to "36"))
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Channel36PaymentHandler().apply {
            launchPayment(host, null, PaymentMethod().apply { channelParentId = "32"; channelId = "36"; channelSceneId = "36" })
            checkStatus(prepared.content) { paid = it }
        }
        val controller = Robolectric.buildActivity(Grab2c2pActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        backend.waitFor { controller.get().needsStatusCheck }
        return controller to shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun aWalletLeftUnpaidReportsUnpaid() {
        val (controller, web) = startGrabPay()
        assertEquals(Web2c2pActivity::class.java.name, web.component?.className)
        assertTrue(web.getStringExtra("url")!!.contains("/wallet/grab/"))
        controller.pause().resume()
        backend.waitFor { paid != null }
        assertEquals(false, paid)
        assertTrue(controller.get().isFinishing)
        assertEquals("UNPAID", (backend.server.state("orders")["O36"] as Map<*, *>)["status"])
    }

    /** paying on the wallet's page (its form posts back) approves it and sends the step to the return URL; the order is paid */
    @Test
    fun aWalletPaidOnItsPagePaysTheOrder() {
        val orderId = backend.placeOrder()
        val (controller, web) = startGrabPay(orderId)
        assertTrue(URL(web.getStringExtra("url")).readText().contains("Pay SGD 5.90"))
        assertTrue(gateway.payOnWalletPage(web).isFinishing)
        controller.pause().resume()
        backend.waitFor { paid != null && (backend.server.state("orders")[orderId] as Map<*, *>)["status"] == "PAID" }
        assertEquals(true, paid)
        // the orders tab's row: its state, and its one item
        val row = backend.ordersTabRow(orderId)
        assertEquals("Order received", row.findViewById<android.widget.TextView>(com.talrivex.client.i.R.id.order_status).text.toString())
        assertEquals("1 item", row.findViewById<android.widget.TextView>(com.talrivex.client.i.R.id.order_goods_size).text.toString())
    }

    @Test
    fun theWebStepShowsProgressAndClosesAtTheReturnUrl() {
        val (_, web) = startGrabPay()
        val step = Robolectric.buildActivity(Web2c2pActivity::class.java, web).setup().get()
        val webView = step.supportFragmentManager.findFragmentByTag("tag")!!.requireView() as WebView
        assertEquals(web.getStringExtra("url"), shadowOf(webView).lastLoadedUrl)
        val progress = (step.binding as Activity2c2pWebPageBinding).progressBar
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 40)
        assertEquals(View.VISIBLE to 40, progress.visibility to progress.progress)
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        assertEquals(View.INVISIBLE, progress.visibility)
        shadowOf(webView).webViewClient.onPageStarted(webView, "https://example.org/other", null)
        assertEquals(false, step.isFinishing)
        shadowOf(webView).webViewClient.onPageStarted(webView, "pgw${step.packageName}://2c2p", null)
        assertTrue(step.isFinishing)
    }
}
