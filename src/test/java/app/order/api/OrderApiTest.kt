package app.order.api

import android.app.Application
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendRule

/** A store order's state and the actions it allows, and cancel, through the app's OrderApi. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderApiTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val uid = "100001"

    private fun order(id: String, category: Int, day: Int, status: Int) {
        server.state("orders")[id] = mutableMapOf<String, Any>("uid" to uid, "id" to id, "orderCategory" to category,
            "createTime" to 1796119200000L + day * 86_400_000L, "orderStatus" to status, "shopName" to "Bugis")
    }

    @Before
    fun setUp() {
        backend.uid = uid
        server.state("members")[uid] = mutableMapOf<String, Any>("userNo" to uid)
        order("A1", 1, 1, 6)
        order("A3", 1, 3, 5)
        order("A2", 1, 2, 1)
    }

    private fun api() = ApiServiceFactory.createService(OrderApi::class.java) as OrderApi

    @Test
    fun detailShowsTheStateAndTheActionsItAllows() = runBlocking {
        val unpaid = api().getOrderDetail(hashMapOf("id" to "A2")).content!!
        assertEquals(1, unpaid.showStatus)
        assertEquals(listOf(true, true, false), listOf(unpaid.btnInfo.cancelFlag, unpaid.btnInfo.payFlag, unpaid.btnInfo.qrFlag))
        val ready = api().getOrderDetail(hashMapOf("id" to "A3")).content!!
        assertEquals(listOf(false, false, true), listOf(ready.btnInfo.cancelFlag, ready.btnInfo.payFlag, ready.btnInfo.qrFlag))
        val done = api().getOrderDetail(hashMapOf("id" to "A1")).content!!
        assertEquals(listOf(true, true, true), listOf(done.btnInfo.commentFlag, done.btnInfo.againFlag, done.btnInfo.deleteFlag))
        assertTrue(done.createTime != null)
    }

    @Test
    fun cancelTurnsTheOrderCancelledOnlyWhileItMayBeCancelled() = runBlocking {
        assertEquals("true", api().cancelOrder(hashMapOf("id" to "A2")).content)
        val cancelled = api().getOrderDetail(hashMapOf("id" to "A2")).content!!
        assertEquals(7, cancelled.showStatus)
        assertEquals(listOf(false, false, true), listOf(cancelled.btnInfo.cancelFlag, cancelled.btnInfo.payFlag, cancelled.btnInfo.deleteFlag))

        val refused = api().cancelOrder(hashMapOf("id" to "A3"))
        assertFalse(refused.isSuccess())
        assertEquals(5, api().getOrderDetail(hashMapOf("id" to "A3")).content!!.showStatus)
    }
}
