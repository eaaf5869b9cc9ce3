package com.talrivex.client.intl.menu.product.view

import android.app.Application
import android.view.View
import com.talrivex.client.intl.menu.product.HeaderProductBean
import com.talrivex.client.intl.menu.product.bean.ProductListBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A category's header shows its sub-categories as tabs (without the hidden "-1" ones); a tab click reports its sub-category. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductHeaderLayoutTest {
    private fun tab(id: String, name: String) = ProductListBean.TwoLevelMenu().apply { twoKindId = id; twoKindName = name; twoKindNumber = 2 }

    private fun header(vararg tabs: ProductListBean.TwoLevelMenu) = HeaderProductBean().apply { kindName = "Coffee"; twoProductList = tabs.toList() }

    @Test
    fun tabsShowSubCategoriesAndReportTheClickedOne() {
        val layout = ProductHeaderLayout(RuntimeEnvironment.getApplication())
        var clicked: String? = null
        layout.bindHeader(header(tab("A", "Hot"), tab("-1", "Hidden"), tab("B", "Iced")), false) { clicked = it.twoKindName }
        val tabs = layout.binding.towKindTabs
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(2, tabs.adapter!!.itemCount)
        val holder = tabs.adapter!!.createViewHolder(tabs, 0)
        tabs.adapter!!.bindViewHolder(holder, 1)
        assertEquals("Iced (2)", (holder.itemView as android.widget.TextView).text)
        holder.itemView.performClick()
        assertEquals("Iced", clicked)

        // one sub-category left after the hidden one: no tab strip
        layout.bindHeader(header(tab("A", "Hot"), tab("-1", "Hidden")), false) { }
        assertEquals(View.GONE, tabs.visibility)
    }
}
