package com.talrivex.client.intl.order.detail.store

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.dialog.ContentDialog
import com.talrivex.client.i.R
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.platform.tab.AppFrameLayout
import order.list.OrderListFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import orderlist.StoreOrderListFragment
import standin.backend.BackendRule

/** A store order's row (with its products) in the orders tab opens its details, whose cancel button cancels it. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailStoreActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun anOrdersDetailsShowItsStateAndItsCancelCancelsIt() {
        backend.uid = "100001"
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        backend.server.state("orders")["S1"] = mutableMapOf<String, Any>("uid" to "100001", "id" to "S1", "orderCategory" to 1, "deptId" to "1002",
            "createTime" to 1796119200000L, "orderStatus" to 2, "orderType" to 1, "payableMoney" to 5.5,
            "productList" to listOf(mapOf("spuName" to "Latte", "num" to 1, "type" to 1), mapOf("spuName" to "Americano", "num" to 1, "type" to 1)))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<AppFrameLayout>(R.id.fl_main_layout).tabLayout!!.getChildAt(2).performClick()
        val orders = main.supportFragmentManager.findFragmentByTag("tab_fragment_2") as OrderListFragment
        val store = { orders.childFragmentManager.fragments.filterIsInstance<StoreOrderListFragment>().firstOrNull() }
        backend.waitFor { store()?.adapter?.itemCount == 1 }
        store()!!.binding.recycleView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.order_list_item).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(OrderDetailStoreActivity::class.java.name, next.component?.className)

        val detail = Robolectric.buildActivity(OrderDetailStoreActivity::class.java, next).setup().get()
        backend.waitFor { detail.storeDetail != null }
        assertEquals("S1", detail.storeDetail!!.id)
        // the store it was placed at, whose phone the title bar's call button dials
        assertEquals("+65 6100 1002", detail.storeDetail!!.shopInfo!!.customerPhone)
        // an order with product lines lists and opens with its goods
        assertEquals(listOf("Latte", "Americano"), (0 until detail.binding.goodsList.childCount)
            .mapNotNull { detail.binding.goodsList.getChildAt(it).findViewById<TextView>(R.id.goods_name)?.text?.toString() })
        val statusBefore = detail.binding.orderStatusTitle.text.toString()

        backend.waitFor { detail.binding.moreButton.findViewHolderForAdapterPosition(0) != null }
        detail.binding.moreButton.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rate_label_text).performClick()
        backend.waitFor { (detail.supportFragmentManager.findFragmentByTag("order_cancel_tips") as ContentDialog?)?.view != null }
        val dialog = detail.supportFragmentManager.findFragmentByTag("order_cancel_tips") as ContentDialog
        dialog.binding.right.performClick()
        backend.waitFor { detail.storeDetail?.showStatus == 7 }

        assertEquals(7, detail.storeDetail!!.showStatus)
        assertEquals(7, (backend.server.state("orders")["S1"] as Map<*, *>)["orderStatus"])
        assertEquals(false, statusBefore == detail.binding.orderStatusTitle.text.toString())
    }

    @Test
    fun aTipPositionWithNoContentLeavesTheDetailsOpen() {
        backend.uid = "100001"
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        backend.server.state("orders")["S1"] = mutableMapOf<String, Any>("uid" to "100001", "id" to "S1", "orderCategory" to 1, "deptId" to "1002",
            "createTime" to 1796119200000L, "orderStatus" to 2, "orderType" to 1, "payableMoney" to 5.5)
        // the order detail's page (9) holds a type 11 tip position with an empty content list
        val positions = backend.server.data<MutableMap<String, Any>>("positions")
        positions["9"] = listOf(mapOf("proposalNo" to "ORDER_TIP", "subPositionType" to 11, "positionContentList" to emptyList<Any>()))
        try {
            val detail = Robolectric.buildActivity(OrderDetailStoreActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), OrderDetailStoreActivity::class.java).putExtra("orderId", "S1")).setup().get()
            backend.waitFor { detail.viewModel.bannerList.value != null }
            assertEquals(1, detail.viewModel.bannerList.value!!.size)
            assertEquals(View.VISIBLE, detail.binding.orderTip2.visibility)
        } finally {
            positions.remove("9")
        }
    }

    @Test
    fun aRoundTaxRateShowsAsAPlainPercentage() {
        backend.uid = "100001"
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        backend.server.state("orders")["S1"] = mutableMapOf<String, Any>("uid" to "100001", "id" to "S1", "orderCategory" to 1, "deptId" to "1002",
            "createTime" to 1796119200000L, "orderStatus" to 2, "orderType" to 1, "payableMoney" to 5.5, "totalTax" to 0.5, "taxRate" to "0.1")
        val detail = Robolectric.buildActivity(OrderDetailStoreActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OrderDetailStoreActivity::class.java).putExtra("orderId", "S1")).setup().get()
        backend.waitFor { detail.storeDetail != null }
        assertEquals("GST (10%)", detail.binding.detailGstFee.binding.leftText.text.toString())
    }
}
