package order.list

import android.view.View
import app.dialog.ContentDialog
import com.talrivex.client.i.R
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.platform.tab.AppFrameLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import order.coupon.OrderListCouponFragment
import orderlist.StoreOrderListFragment
import standin.backend.BackendRule

/** J39 and J41: a logged-in member taps the orders tab, sees the store and voucher orders the backend holds, and deletes one. */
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
            "createTime" to 1796119200000L, "orderStatus" to 6, "productList" to listOf(mapOf("spuName" to "Coffee voucher", "num" to 1)))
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
