package com.talrivex.client.intl.order.detail.rate

import app.risk.RiskHelper
import com.talrivex.client.intl.order.net.OrderAddRateReq
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendRule

/** The rating rule: only a completed order is rated, and only once; the order then shows its rating. */
@RunWith(RobolectricTestRunner::class)
class RateViewModelTest {
    @get:Rule
    val backend = BackendRule()
    private val uid = "100001"

    @Before
    fun setUp() {
        backend.uid = uid
        backend.server.state("members")[uid] = mutableMapOf<String, Any>("userNo" to uid)
        listOf("D1" to 6, "R1" to 5).forEach { (id, status) ->
            backend.server.state("orders")[id] = mutableMapOf<String, Any>("uid" to uid, "id" to id,
                "createTime" to 1796119200000L, "orderStatus" to status)
        }
    }

    @Test
    fun onlyACompletedOrderIsRatedAndOnlyOnce() = runBlocking {
        // a refusal carries no Boolean content, which the app's converter cannot read: the call fails
        assertTrue(runCatching { RiskHelper.getApi().addEvaluate(OrderAddRateReq("R1", 1)) }.isFailure)
        assertEquals(true, RiskHelper.getApi().addEvaluate(OrderAddRateReq("D1", 2)).content)
        assertTrue(runCatching { RiskHelper.getApi().addEvaluate(OrderAddRateReq("D1", 1)) }.isFailure)
        assertEquals(null, RiskHelper.getApi().getOrderDetail(hashMapOf("id" to "R1")).content!!.commentLevelName)
        assertEquals("Unhappy", RiskHelper.getApi().getOrderDetail(hashMapOf("id" to "D1")).content!!.commentLevelName)
    }
}
