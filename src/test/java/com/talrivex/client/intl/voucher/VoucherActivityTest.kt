package com.talrivex.client.intl.voucher

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.MineTabFragment
import app.prefs.PrefsHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.i.R
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.intl.voucher.invalid.InvalidVoucherActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule
import ui.click.VoucherOrderFragment

/**
 * A member opens "my vouchers" from the account tab's voucher entry and sees its valid
 * vouchers; the list's footer opens the expired and used ones.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherActivityTest {
    @get:Rule
    val backend = BackendRule()

    private fun voucher(id: String, name: String, expireTime: Long, useStatus: String = "0") =
        mapOf("id" to id, "couponName" to name, "couponDenomination" to "5.00", "expireTime" to expireTime, "useStatus" to useStatus)

    @Test
    fun theVoucherEntryShowsTheMembersVouchersAndItsFooterTheInvalidOnes() {
        val day = 24L * 60 * 60 * 1000
        val now = System.currentTimeMillis()
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001", "vouchers" to listOf(
            voucher("C1", "Latte credit", now + 30 * day), voucher("C2", "Old credit", now - day), voucher("C3", "Used credit", now + day, "1")))
        backend.uid = "100001"
        PrefsHolder.put("isalesmarketcapi.app.supportMember.key", "1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.flMainLayout.tabLayout!!.getChildAt(3).performClick()
        val tab = main.supportFragmentManager.findFragmentByTag("tab_fragment_3") as MineTabFragment

        tab.binding.voucher2.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(VoucherActivity::class.java, app.nextStartedActivity).setup().get()
        backend.waitFor { page.voucherHelper?.binding != null }
        val list = page.voucherHelper!!.binding!!.rvVoucherList
        val adapter = list.adapter as VoucherOrderFragment.VoucherListAdapter
        assertEquals("Coffee Credits", page.binding.tvTitleBarText.text.toString())
        assertEquals(listOf("C1"), adapter.data.voucherList!!.map { it.id })
        assertEquals("Latte credit", row(list, 1).findViewById<TextView>(R.id.tv_voucher_name).text.toString())
        assertEquals("1 credit", row(list, 0).findViewById<TextView>(R.id.tv_voucher_num).text.toString())

        row(list, 2).findViewById<TextView>(R.id.tv_action_go_invalid).performClick()
        val invalid = Robolectric.buildActivity(InvalidVoucherActivity::class.java, app.nextStartedActivity).setup().get()
        backend.waitFor { invalid.binding.rvVoucherList.adapter!!.itemCount == 2 }
        assertEquals(android.view.View.GONE, invalid.binding.llEmpty.visibility)
    }

    /** a member without vouchers is offered the packs on the voucher page instead of an empty list */
    @Test
    fun aMemberWithoutVouchersIsOfferedThePacks() {
        backend.server.state("members")["100004"] = mutableMapOf<String, Any>("userNo" to "100004")
        backend.uid = "100004"
        ARouter.getInstance().build("/voucher/index").navigation()
        val page = Robolectric.buildActivity(VoucherActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        backend.waitFor { page.purchaseFragment?.view != null }
        assertEquals(null, page.voucherHelper)
        assertEquals(android.view.View.VISIBLE, page.purchaseFragment!!.binding.rlBanner.root.visibility)
    }

    private fun row(list: RecyclerView, position: Int): android.view.View {
        val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(position))
        list.adapter!!.bindViewHolder(holder, position)
        return holder.itemView
    }
}
