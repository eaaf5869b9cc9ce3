package com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.viewmodel

import android.os.Looper
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.pgw.GatewayRule

/** PayNow through the gateway: the options lookup, then the PNQR payment that gives the QR. */
@RunWith(RobolectricTestRunner::class)
class PayNow2c2pViewModelTest {
    @get:Rule
    val gateway = GatewayRule()

    private fun pay(token: String): Pair<Boolean, TransactionResultResponse?> {
        val viewModel = PayNow2c2pViewModel()
        var delivered = false
        var result: TransactionResultResponse? = null
        viewModel.newPayLiveData.observeForever { delivered = true; result = it }
        viewModel.startRequestPay(token)
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (delivered) break
            Thread.sleep(25)
        }
        return delivered to result
    }

    @Test
    fun payNowTokenGivesTheQrAndAnUnknownTokenGivesNothing() {
        val token = gateway.server.issueToken("INV-7", "6.40", "SGD", "PNQR")

        val (delivered, result) = pay(token)
        assertTrue(delivered)
        assertEquals("1005", result!!.responseCode)
        assertTrue(result.data.endsWith("/qr/$token"))

        val (failedDelivered, failed) = pay("no-such-token")
        assertTrue(failedDelivered)
        assertNull(failed)
    }
}
