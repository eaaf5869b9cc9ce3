package app.order.api

import android.app.Application
import com.talrivex.client.intl.order.net.OrderListReq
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

/** J39: the store orders list, page by page, through the app's OrderApi. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderApiTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val uid = "100001"

    @Before
    fun setUp() {
        backend.uid = uid
        server.state("members")[uid] = mutableMapOf<String, Any>("userNo" to uid)
        server.state("orders")[uid] = mutableListOf(
            mutableMapOf<String, Any>("id" to "A1", "orderCategory" to 1, "createTime" to "2026-12-01 10:00:00", "shopName" to "Bugis"),
            mutableMapOf<String, Any>("id" to "A3", "orderCategory" to 1, "createTime" to "2026-12-03 10:00:00", "shopName" to "Orchard",
                "showStatusName" to "Ready", "shopInfo" to mapOf("shopName" to "Orchard")),
            mutableMapOf<String, Any>("id" to "A2", "orderCategory" to 1, "createTime" to "2026-12-02 10:00:00", "shopName" to "Bugis"),
            mutableMapOf<String, Any>("id" to "V1", "orderCategory" to 2, "createTime" to "2026-12-04 10:00:00"))
    }

    private fun api() = ApiServiceFactory.createService(OrderApi::class.java) as OrderApi

    @Test
    fun storeOrdersComeNewestFirstPageByPage() = runBlocking {
        val first = api().getOrderList(OrderListReq(1, "", 2))!!.content!!
        assertEquals(listOf("A3", "A2"), first.list.map { it.id })
        assertTrue(first.hasNext)

        val second = api().getOrderList(OrderListReq(1, first.nextStartTime!!, 2))!!.content!!
        assertEquals(listOf("A1"), second.list.map { it.id })
        assertFalse(second.hasNext)
    }
}
