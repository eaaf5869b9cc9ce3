package com.talrivex.client.intl.order.list.store

import android.os.Looper
import appcontext.AppContextHolder
import com.talrivex.client.intl.order.detail.coupon.OrderDetailCouponViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule

/** The order list and cancel as the orders tab's view models run them against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class OrderListStoreViewModelTest {
    @get:Rule
    val backend = BackendRule()
    private val uid = "100001"

    private fun order(id: String, category: Int, day: Int, status: Int) {
        backend.server.state("orders")[id] = mutableMapOf<String, Any>("uid" to uid, "id" to id, "orderCategory" to category,
            "createTime" to 1796119200000L + day * 86_400_000L, "orderStatus" to status)
    }

    @Before
    fun setUp() {
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication())
        backend.uid = uid
        backend.server.state("members")[uid] = mutableMapOf<String, Any>("userNo" to uid)
        (1..22).forEach { order("S$it", 1, it, 6) }
        order("V1", 2, 30, 1)
    }

    private fun until(done: () -> Boolean) {
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun ordersTabListsTheStoreOrdersAndLoadsMore() {
        val viewModel = OrderListStoreViewModel()
        viewModel.getOrderListData(1)
        until { viewModel.storeData.value != null }
        assertEquals((22 downTo 3).map { "S$it" }, viewModel.storeData.value!!.map { it.id })
        assertEquals(true, viewModel.isLoadMoreData.value)

        viewModel.getOrderListData(2)
        until { viewModel.loadMoreFinish.value == 1 }
        assertEquals(22, viewModel.storeData.value!!.size)
        assertEquals(false, viewModel.isLoadMoreData.value)
    }

    @Test
    fun cancellingAVoucherOrderTurnsItCancelled() {
        val viewModel = OrderDetailCouponViewModel()
        viewModel.cancelOrder("V1")
        until { viewModel.cancelOrder.value != null }
        assertEquals(true, viewModel.cancelOrder.value)

        viewModel.detailData("V1", false)
        until { viewModel.detailData.value != null }
        assertEquals(7, viewModel.detailData.value!!.showStatus)
        assertTrue(viewModel.detailData.value!!.btnInfo.deleteFlag)
    }
}
