package gateway

import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.discount.listener.PayApiProvider
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNow2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNowQrCodeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import standin.backend.BackendRule
import standin.pgw.GatewayRule

/**
 * PayNow QR through the gateway: the gateway's QR image shows on the QR page, which asks the backend
 * for the payment's result; once the backend has it paid the QR page closes and hands back to the
 * PayNow page, which closes too.
 */
@RunWith(RobolectricTestRunner::class)
class Channel37PaymentHandlerTest {
    @get:Rule
    val backend = BackendRule()
    @get:Rule
    val gateway = GatewayRule()

    @Test
    fun aPaidQrClosesBothPages() {
        backend.uid = "U37"
        backend.server.state("members")["U37"] = mutableMapOf<String, Any>("userNo" to "U37")
        backend.server.state("orders")["O37"] = mutableMapOf<String, Any>("orderId" to "O37", "salesTotalPrice" to "8.00", "status" to "UNPAID")
        val prepared = runBlocking {
            PayApiProvider.payApi.requestPay(mapOf("orderId" to "O37", "orderType" to "1",
                "channelParentId" to "32", "channelId" to "37", "channelSceneId" to "37"))
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var reported: Boolean? = null
        Channel37PaymentHandler().apply {
            launchPayment(host, null, PaymentMethod().apply { channelParentId = "32"; channelId = "37"; channelSceneId = "37" })
            checkStatus(prepared.content) { reported = it }
        }
        val payNow = Robolectric.buildActivity(PayNow2c2pActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        var qr: android.content.Intent? = null
        backend.waitFor {
            qr = generateSequence { shadowOf(payNow).nextStartedActivityForResult }.map { it.intent }
                .firstOrNull { it.component?.className == PayNowQrCodeActivity::class.java.name }
            qr != null
        }
        assertTrue(qr!!.getStringExtra("url")!!.contains("/qr/"))
        val tradeNo = qr!!.getStringExtra("tradeNo")!!
        val qrPage = Robolectric.buildActivity(PayNowQrCodeActivity::class.java, qr).setup().get()
        // the gateway's QR image shows while the payment is pending
        backend.waitFor { qrPage.binding.imgQrCode.drawable != null }
        assertTrue(qrPage.binding.imgQrCode.drawable != null)
        assertFalse(qrPage.isFinishing)
        // the customer's bank has paid: the backend's payment record says so
        @Suppress("UNCHECKED_CAST")
        (backend.server.state("payments")[tradeNo] as MutableMap<String, Any>)["status"] = "2"
        // the page asks again a second after each answer: the clock goes on until it has asked
        backend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); qrPage.isFinishing }
        assertTrue(qrPage.paymentDone)
        assertEquals(Activity.RESULT_OK, shadowOf(qrPage).resultCode)
        shadowOf(payNow).receiveResult(qr, shadowOf(qrPage).resultCode, null)
        assertTrue(payNow.isFinishing)
        assertEquals(false, reported)
    }
}
