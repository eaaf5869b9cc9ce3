package com.talrivex.client.platform.tab

import android.os.Looper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.platform.tabs.BlankTab
import app.platform.tabs.ColorTabItem
import app.platform.tabs.ResourceSet
import app.platform.tabs.TabClickListener
import app.platform.tabs.TabItemClickAction
import app.platform.tabs.TabText
import app.platform.tabs.TabTextColors
import com.talrivex.client.i.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's tab shell, set up as MainActivity sets it up: a tab click selects the tab and shows its page
 * unless the click handler takes it (a tab that needs log-in), and a second click within 400 ms is
 * dropped.
 */
@RunWith(RobolectricTestRunner::class)
class AppFrameLayoutTest {

    class Page : Fragment()

    @Test
    fun tabClickShowsItsPageUnlessTheHandlerTakesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val frame = AppFrameLayout(activity)
        activity.setContentView(frame)
        frame.fragmentClassNames = Array(4) { Page::class.java.name }
        val transaction = activity.supportFragmentManager.beginTransaction()
        for (index in 0 until 4) {
            val page = Page()
            transaction.add(R.id.fl_page_container, page, "tab_fragment_$index")
            if (index != 0) transaction.hide(page)
        }
        transaction.commitNow()
        frame.currentFragmentTag = "tab_fragment_0"

        val tabs = frame.tabLayout!!
        for (index in 0 until 4) {
            val item = LayoutInflater.from(activity).inflate(R.layout.platform_tab_bottom_item, tabs, false)
            item.setOnClickListener(TabClickListener(tabs, index))
            val holder = BottomTabLayout.TabItemViewHolder(item)
            holder.bind(ColorTabItem(TabText("tab$index", TabTextColors("#999999", "#D9272E")), ResourceSet(android.R.drawable.star_off, android.R.drawable.star_on)), index, 0, true)
            tabs.mTabItemViewHolders.put(index, holder)
            tabs.addView(item)
        }
        val taken = mutableListOf<Int>()
        tabs.setOnTabSelectedListener(TabItemClickAction({ _, index -> (index == 2).also { if (it) taken.add(index) } }, frame))

        fun page(index: Int) = activity.supportFragmentManager.findFragmentByTag("tab_fragment_$index")!!

        tabs.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, tabs.getSelectedTab())
        assertFalse(page(1).isHidden)
        assertTrue(page(0).isHidden)

        tabs.lastSelectTime = 0
        tabs.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2), taken)
        assertEquals(1, tabs.getSelectedTab())
        assertFalse(page(1).isHidden)

        tabs.lastSelectTime = 0
        tabs.getChildAt(3).performClick()
        tabs.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, tabs.getSelectedTab())
        assertFalse(page(3).isHidden)
    }

    @Test
    fun aTabSwitchedToForTheFirstTimeAddsItsPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val frame = AppFrameLayout(activity)
        activity.setContentView(frame)
        frame.fragmentClassNames = Array(4) { Page::class.java.name }
        frame.switchTab(false, 1, null)
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentByTag("tab_fragment_1")!!
        assertTrue(page.isAdded && !page.isHidden)
        assertEquals(R.id.fl_page_container, page.id)
    }

    @Test
    fun blankTabShowsItsTitleWithoutIcons() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val item = LayoutInflater.from(activity).inflate(R.layout.platform_tab_bottom_item, null, false)
        val holder = BottomTabLayout.TabItemViewHolder(item)
        holder.bind(BlankTab(TabText("more", TabTextColors("#999999", "#D9272E"))), 0, 0, true)
        assertEquals("more", holder.titleView!!.text.toString())
        assertNull(holder.normalIconView!!.drawable)
    }
}
