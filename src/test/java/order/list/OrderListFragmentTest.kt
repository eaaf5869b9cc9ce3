package order.list

import android.view.View
import com.talrivex.client.i.R
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.platform.tab.AppFrameLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import orderlist.StoreOrderListFragment
import standin.backend.BackendRule

/** J39: a logged-in member taps the orders tab and sees the store orders the backend holds, newest first. */
@RunWith(RobolectricTestRunner::class)
class OrderListFragmentTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun ordersTabListsTheMembersStoreOrders() {
        backend.uid = "100001"
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        listOf("S1" to 1, "S2" to 2).forEach { (id, day) ->
            backend.server.state("orders")[id] = mutableMapOf<String, Any>("uid" to "100001", "id" to id, "orderCategory" to 1,
                "createTime" to 1796119200000L + day * 86_400_000L, "orderStatus" to 6, "shopName" to "Raffles", "orderType" to 1)
        }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<AppFrameLayout>(R.id.fl_main_layout).tabLayout!!.getChildAt(2).performClick()
        val orders = main.supportFragmentManager.findFragmentByTag("tab_fragment_2") as OrderListFragment
        backend.waitFor { orders.childFragmentManager.fragments.filterIsInstance<StoreOrderListFragment>().firstOrNull()?.adapter?.itemCount == 2 }

        val store = orders.childFragmentManager.fragments.filterIsInstance<StoreOrderListFragment>().single()
        assertEquals(listOf("S2", "S1"), store.adapter!!.items.map { it.id })
        assertEquals(View.VISIBLE, store.binding.refresh.visibility)
        assertEquals(View.GONE, store.binding.errorView.visibility)
    }
}
