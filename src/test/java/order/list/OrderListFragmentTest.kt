package order.list

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ContentDialog
import com.talrivex.client.i.R
import com.talrivex.client.intl.MainActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.talrivex.client.platform.tab.AppFrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import order.coupon.OrderListCouponFragment
import orderlist.StoreOrderListFragment
import standin.backend.BackendRule
import java.time.Duration

/** A logged-in member taps the orders tab, sees the store and voucher orders the backend holds, and deletes one. */
@RunWith(RobolectricTestRunner::class)
class OrderListFragmentTest {
    @get:Rule
    val backend = BackendRule()

    @Before
    fun setUp() {
        backend.uid = "100001"
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        listOf("S1" to 1, "S2" to 2).forEach { (id, day) ->
            backend.server.state("orders")[id] = mutableMapOf<String, Any>("uid" to "100001", "id" to id, "orderCategory" to 1,
                "createTime" to 1796119200000L + day * 86_400_000L, "orderStatus" to 6, "shopName" to "Raffles", "orderType" to 1)
        }
        backend.server.state("orders")["V1"] = mutableMapOf<String, Any>("uid" to "100001", "id" to "V1", "orderCategory" to 2,
            "createTime" to System.currentTimeMillis(), "orderStatus" to 1, "productList" to listOf(mapOf("spuName" to "Coffee voucher", "num" to 1)))
    }

    private lateinit var orders: OrderListFragment

    /** the store orders page of the orders tab, once it shows [count] rows */
    private fun storeOrders(count: Int): StoreOrderListFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<AppFrameLayout>(R.id.fl_main_layout).tabLayout!!.getChildAt(2).performClick()
        orders = main.supportFragmentManager.findFragmentByTag("tab_fragment_2") as OrderListFragment
        val store = { orders.childFragmentManager.fragments.filterIsInstance<StoreOrderListFragment>().firstOrNull() }
        backend.waitFor { store()?.adapter?.itemCount == count }
        return store()!!
    }

    @Test
    fun ordersTabListsTheMembersStoreOrders() {
        val store = storeOrders(2)
        assertEquals(listOf("S2", "S1"), store.adapter!!.items.map { it.id })
        assertEquals(View.VISIBLE, store.binding.refresh.visibility)
        assertEquals(View.GONE, store.binding.errorView.visibility)

        // the voucher orders tab lists the voucher orders
        orders.binding.tab.findViewById<View>(R.id.tab_coupon_order).performClick()
        val coupons = { orders.childFragmentManager.fragments.filterIsInstance<OrderListCouponFragment>().firstOrNull() }
        backend.waitFor { coupons()?.adapter?.itemCount == 1 }
        assertEquals(listOf("V1"), coupons()!!.adapter!!.items.map { it.id })
        // unpaid, it counts down the time left to pay
        backend.waitFor { coupons()!!.binding.recycleView.findViewHolderForAdapterPosition(0) != null }
        val row = coupons()!!.binding.recycleView.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.order_surplus_time).text.startsWith("Pay within "))
    }

    /** The order lists past the first page: 23 orders of each kind; each list, dragged to its end, loads its last page and ends in the footer */
    @Test
    fun bothListsScrollToTheirEndAndTheFooter() {
        val all = backend.server.state("orders")
        for (first in listOf("S1", "V1")) (2..23).forEach {
            all["${first[0]}$it"] = HashMap(all[first] as Map<*, *>) + mapOf("id" to "${first[0]}$it", "createTime" to 1796119200000L - it * 3_600_000L)
        }
        val store = storeOrders(20)
        assertEquals("No more", dragToTheEnd(store.binding.refresh, store.binding.recycleView))
        orders.binding.tab.findViewById<View>(R.id.tab_coupon_order).performClick()
        val coupons = { orders.childFragmentManager.fragments.filterIsInstance<OrderListCouponFragment>().firstOrNull() }
        backend.waitFor { coupons()?.adapter?.itemCount == 20 }
        assertEquals("No more", dragToTheEnd(coupons()!!.binding.refresh, coupons()!!.binding.recycleView))
        assertEquals(listOf(23, 23), listOf(store.adapter!!.itemCount, coupons()!!.adapter!!.itemCount))
    }

    /** drags [list] up until its last row and the footer show; the footer's text then */
    private fun dragToTheEnd(refresh: SmartRefreshLayout, list: RecyclerView): String? {
        var time = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            time += 16
        }
        repeat(20) {
            touch(MotionEvent.ACTION_DOWN, 300f)
            (1..14).forEach { touch(MotionEvent.ACTION_MOVE, 300f - it * 20) }
            val footer = refresh.refreshFooter?.view
            if (list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1) != null && footer?.getGlobalVisibleRect(Rect()) == true && refresh.state != RefreshState.Loading) {
                return footer.findViewById<TextView>(R.id.srl_classics_title).text.toString().also { touch(MotionEvent.ACTION_UP, 20f) }
            }
            touch(MotionEvent.ACTION_UP, 20f)
            // the next page answers on OkHttp's threads, the layout's animations in the looper's time
            backend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); refresh.state == RefreshState.None }
        }
        return null
    }

    @Test
    fun aDeletedOrderLeavesTheList() {
        val store = storeOrders(2)
        val row = store.binding.recycleView.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.delete_order).performClick()
        backend.waitFor { (store.childFragmentManager.findFragmentByTag("delete_order") as ContentDialog?)?.view != null }
        val dialog = store.childFragmentManager.findFragmentByTag("delete_order") as ContentDialog
        dialog.binding.right.performClick()
        backend.waitFor { store.adapter!!.itemCount == 1 }

        assertEquals(listOf("S1"), store.adapter!!.items.map { it.id })
        assertEquals(setOf("S1", "V1"), backend.server.state("orders").keys)
    }
}
