package payment

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.discount.listener.PayApiProvider
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.Card2c2pActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule
import standin.pgw.GatewayRule
import java.time.Duration

/**
 * An order the backend created, paid by a new card on the gateway's card page that the card
 * strategy opens with the pay request's answer; closing the page reports unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class Card2c2pStrategyTest {
    @get:Rule
    val backend = BackendRule()
    @get:Rule
    val gateway = GatewayRule()

    @Before
    fun setUp() {
        backend.uid = "U8"
        backend.server.state("members")["U8"] = mutableMapOf<String, Any>("userNo" to "U8")
    }

    private var paid: Boolean? = null

    /** places an order and opens the card page as the card strategy does with the pay request's answer */
    private fun openCardPage(): Pair<String, Card2c2pActivity> {
        val orderId = backend.placeOrder(2)
        val prepared = runBlocking {
            PayApiProvider.payApi.requestPay(mapOf("orderId" to orderId, "orderType" to "1",
                "channelParentId" to "32", "channelId" to "33", "channelSceneId" to "33"))
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Card2c2pStrategy().apply {
            launchPayment(host, null, PaymentMethod().apply { channelParentId = "32"; channelId = "33"; channelSceneId = "33" })
            checkStatus(prepared.content) { paid = it }
        }
        val page = Robolectric.buildActivity(Card2c2pActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        backend.waitFor { page.cardDialog != null || page.cardFragment != null }
        return orderId to page
    }

    @Test
    fun aNewCardPaysTheOrder() {
        val (orderId, page) = openCardPage()
        // the button shows the amount the backend asks: 2 x 5.90
        assertEquals("Pay 11.8", page.cardDialog!!.submitButton.findViewById<TextView>(R.id.tv_tips_commit).text.toString())
        gateway.typeCard(page, backend)
        // the paid state shows a moment before the page closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(true, paid)
        assertEquals(true, page.isFinishing)
        val result = runBlocking { PayApiProvider.payApi.queryPayResult(hashMapOf("orderId" to orderId)) }
        assertEquals("2", result.content?.data?.status)
        assertEquals("PAID", (backend.server.state("orders")[orderId] as Map<*, *>)["status"])
    }

    /** the new card is kept: the next order's card page offers it, and paying with it pays that order */
    @Test
    fun aSavedCardPaysTheNextOrder() {
        val (first, page) = openCardPage()
        gateway.typeCard(page, backend)
        backend.waitFor { (backend.server.state("orders")[first] as Map<*, *>)["status"] == "PAID" }
        val (orderId, next) = openCardPage()
        assertEquals("1111", next.cardFragment!!.selectedCard!!.last4)
        next.cardFragment!!.payButton.getChildAt(0).performClick()
        backend.waitFor { next.cardFragment!!.payButton.getCurrentState() == 2 }
        assertEquals("Order received", backend.ordersTabStatus(orderId))
    }

    @Test
    fun closingTheCardPageReportsUnpaid() {
        val (orderId, page) = openCardPage()
        page.cardDialog!!.binding.llCloseContainer.performClick()
        assertEquals(false, paid)
        assertEquals(true, page.isFinishing)
        assertEquals("UNPAID", (backend.server.state("orders")[orderId] as Map<*, *>)["status"])
    }
}
