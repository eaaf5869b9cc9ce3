package com.talrivex.client.intl.pay.strategy.impl.torrovan.card.viewmodel

import android.os.Looper
import androidx.lifecycle.LiveData
import app.discount.listener.PayApiProvider
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule
import standin.pgw.GatewayRule

/**
 * An order paid by a new card through the gateway. The pay request gives the gateway's
 * payment token, the card pays it, the gateway's status turns it to "0" (paid), and the backend's
 * pay result (asked of the gateway) and order turn paid; a declined card leaves them unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class Card2c2pViewModelTest {
    @get:Rule
    val backend = BackendRule()
    @get:Rule
    val gateway = GatewayRule()

    @Before
    fun setUp() {
        backend.uid = "U7"
        backend.server.state("members")["U7"] = mutableMapOf<String, Any>("userNo" to "U7")
    }

    private fun <T> await(data: LiveData<T>, start: () -> Unit): T? {
        var delivered = false
        var value: T? = null
        data.observeForever { delivered = true; value = it }
        start()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (delivered) break
            Thread.sleep(25)
        }
        return value
    }

    /** pays order [orderId] with a new card; answers the backend's pay status afterwards */
    private fun payByCard(orderId: String, cardNo: String): Pair<String?, String?> {
        backend.server.state("orders")[orderId] = mutableMapOf<String, Any>("orderId" to orderId, "initalTotalAmount" to "6.40", "status" to "UNPAID")
        val pay = runBlocking {
            PayApiProvider.payApi.requestPay(mapOf("orderId" to orderId, "orderType" to "1",
                "channelParentId" to "32", "channelId" to "33", "channelSceneId" to "33"))
        }
        val answer = JSON.parseObject(pay.content)
        val token = answer.getString("clientSecret")
        val viewModel = Card2c2pViewModel()
        await(viewModel.newCardPayLiveData) { viewModel.requestNewCardPay(token, cardNo, "12", "30", "123") }
        val gatewayStatus = await(viewModel.payStatusLiveData) { viewModel.requestPayStatus(token) }
        val result = runBlocking { PayApiProvider.payApi.queryPayResult(hashMapOf("tradeNo" to answer.getString("tradeNo"))) }
        return gatewayStatus to result.content?.data?.status
    }

    @Test
    fun aGoodCardPaysTheOrder() {
        assertEquals("0" to "2", payByCard("O71", "4111111111111111"))
        assertEquals("PAID", (backend.server.state("orders")["O71"] as Map<*, *>)["status"])
    }

    @Test
    fun aDeclinedCardLeavesTheOrderUnpaid() {
        val (gatewayStatus, status) = payByCard("O72", "4111111111111112")
        assertEquals("3", status)
        assertEquals("UNPAID", (backend.server.state("orders")["O72"] as Map<*, *>)["status"])
        assert(gatewayStatus != "0")
    }
}
