package app.payment.strategy

import androidx.appcompat.app.AppCompatActivity
import app.discount.listener.PayApiProvider
import com.garrovo.pgw.sdk.helper.android.payment.googlepay.GooglePayPayment
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.strategy.impl.torrovan.google.Google2c2pActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendRule
import standin.pgw.GatewayRule

/**
 * Google Pay through the gateway: the page finds the gateway's Google Pay channel in the pay
 * answer and opens the gateway SDK's Google Pay sheet; this machine has no wallet, so the sheet
 * gives no token and the payment is reported unpaid with the wallet's message.
 */
@RunWith(RobolectricTestRunner::class)
class Google2c2pPaymentStrategyTest {
    @get:Rule
    val backend = BackendRule()
    @get:Rule
    val gateway = GatewayRule()

    @Test
    fun noWalletReportsUnpaid() {
        backend.uid = "U34"
        backend.server.state("members")["U34"] = mutableMapOf<String, Any>("userNo" to "U34")
        backend.server.state("orders")["O34"] = mutableMapOf<String, Any>("orderId" to "O34", "salesTotalPrice" to "5.10", "status" to "UNPAID")
        val prepared = runBlocking {
            PayApiProvider.payApi.requestPay(mapOf("orderId" to "O34", "orderType" to "1",
                "channelParentId" to "32", "channelId" to "34", "channelSceneId" to "34"))
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var paid: Boolean? = null
        Google2c2pPaymentStrategy().apply {
            launchPayment(host, null, PaymentMethod().apply { channelParentId = "32"; channelId = "34"; channelSceneId = "34" })
            checkStatus(prepared.content) { paid = it }
        }
        val page = Robolectric.buildActivity(Google2c2pActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val sheet = shadowOf(page).nextStartedActivity
        assertEquals(GooglePayPayment::class.java.name, sheet.component?.className)
        Robolectric.buildActivity(GooglePayPayment::class.java, sheet).setup()
        backend.waitFor { paid != null }
        assertEquals(false, paid)
        assertTrue(page.isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Google Pay"))
        assertEquals("UNPAID", (backend.server.state("orders")["O34"] as Map<*, *>)["status"])
    }
}
