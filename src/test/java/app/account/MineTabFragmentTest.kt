package app.account

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import account.AccountManager
import app.bundle.EngineConfig
import app.bundle.ModuleProvider
import app.cart2.CartDatabaseHolder
import app.prefs.PrefsHolder
import app.router2.RouterPackage
import app.ui.CalendarMonthDialog
import app.util.DensityUtils
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.i.R
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.intl.cart.dao.CartProduct
import com.talrivex.client.intl.mine.databinding.FragmentMineTabBinding
import host.FragmentHost
import kotlinx.coroutines.runBlocking
import miniapp.MiniAppEngine
import org.dravitix.EngineActivity
import org.dravitix.EngineView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule
import java.io.File
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * A logged-in member opens the account tab from the main page's tab bar: the profile, member
 * card, coupon and voucher entries and banners the stand-in backend answers; the activity
 * calendar of a month picked in its month picker; a log-out from the account page;
 * the message centre, invoices and coupons mini-apps opened from their entries.
 */
@RunWith(RobolectricTestRunner::class)
class MineTabFragmentTest {
    @get:Rule
    val backend = BackendRule()

    private fun openAccountTab(): MineTabFragment {
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001", "name" to "Ana", "points" to 150,
            "vouchers" to List(2) { mapOf("id" to "G$it", "expireTime" to System.currentTimeMillis() + 86_400_000L) })
        backend.server.state("coupons")["100001"] = mutableListOf(mapOf("type" to "coupon", "read" to false))
        backend.uid = "100001"
        // what the start-up's member-support request stores for a region with members
        PrefsHolder.put("isalesmarketcapi.app.supportMember.key", "1")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.flMainLayout.tabLayout!!.getChildAt(3).performClick()
        return main.supportFragmentManager.findFragmentByTag("tab_fragment_3") as MineTabFragment
    }

    @Test
    fun accountTabShowsTheMembersProfileLevelAndEntries() {
        val page = openAccountTab().binding
        backend.waitFor { page.vipView.binding.memberName.text == "Silver" && page.ibMineBanner1.visibility == View.VISIBLE }

        assertEquals("Ana", page.viewTop.binding.userName.text)
        assertEquals("Silver", page.vipView.binding.memberName.text)
        assertEquals("1", page.voucher1.binding.num.text)
        assertEquals("Coupons", page.voucher1.binding.title.text)
        assertEquals("2", page.voucher2.binding.num.text) // the coffee credits the voucher page lists
        assertEquals(View.VISIBLE, page.voucher1.binding.dot.visibility)
        page.vipView.binding.memberBg.performClick() // the card opens the Silver level's benefits page
        assertEquals(backend.server.baseUrl() + "member/benefits?levelCode=L2", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun monthPickerShowsThePickedMonthsCalendar() {
        val oldest = YearMonth.now().minusMonths(2)
        backend.server.state("checkIns")["100001"] = mutableListOf(oldest.atDay(1).toString())
        val tab = openAccountTab()
        val page: FragmentMineTabBinding = tab.binding
        backend.waitFor { page.llCalendarView.childCount == 3 }

        page.llCalendarView.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = tab.childFragmentManager.findFragmentByTag("select_calendar_month") as CalendarMonthDialog
        // the picker offers the last three months, the month shown first
        assertEquals(YearMonth.now().format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH)), picker.monthItems[picker.selectedIndex])
        picker.binding.scrollPicker.value = 2
        picker.binding.button.performClick()
        backend.waitFor { tab.viewModel.calendarList.value?.month == oldest.toString() && monthBar(page) != null }

        assertEquals(oldest.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)), monthBar(page))
        assertEquals(View.VISIBLE, page.calendarView.visibility)
        // the day grid draws its days seven to a row, the 1st under its weekday
        val days = page.llCalendarView.getChildAt(2) as RecyclerView
        shadowOf(Looper.getMainLooper()).idle()
        val rows = (0 until days.childCount).map { days.getChildAt(it) }.filter { it.height > 0 }.groupBy { it.top }.values
        assertEquals(listOf(7), rows.map { it.size }.distinct())
        val first = rows.first()[oldest.atDay(1).dayOfWeek.value % 7]
        assertEquals("1", first.findViewById<TextView>(R.id.day_text).text.toString())
        // the member checked in that day: its mark shows
        backend.waitFor { first.findViewById<android.widget.ImageView>(R.id.day_bg).drawable != null }
        assertTrue(first.findViewById<android.widget.ImageView>(R.id.day_bg).drawable != null)

        // a later account page's calendar background covers its month bar, week bar and weeks, no more,
        // from the first time it draws them
        val again = openAccountTab()
        val heights = mutableListOf<Int>()
        again.viewModel.calendarList.observe(again) { heights += again.binding.calendarBg.layoutParams.height }
        backend.waitFor { heights.isNotEmpty() }
        val weeks = (again.binding.llCalendarView.getChildAt(2) as RecyclerView).adapter!!.itemCount / 7
        assertEquals(DensityUtils.dpToPx(44) + DensityUtils.dpToPx(36) + DensityUtils.dpToPx(40) * weeks, heights.first())
    }

    private fun monthBar(page: FragmentMineTabBinding): String? =
        ((page.llCalendarView.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? TextView)?.text?.toString()

    @Test
    fun messageInvoiceAndCouponEntriesOpenTheirMiniAppsInTheEngineHost() {
        val page = openAccountTab().binding
        // the entries open what the account position's entries link to
        backend.waitFor { page.voucher1.binding.dot.visibility == View.VISIBLE && page.voucher1.binding.title.text.isNotEmpty() }
        // the bell and the settings button show, so a finger can find them
        assertTrue(listOf(page.viewTop.binding.notification, page.viewTop.binding.setting).all { it.width > 0 && it.height > 0 })
        val opened = listOf(page.viewTop.binding.notification, page.pvInvoice, page.voucher1).map {
            it.performClick()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        assertEquals(listOf("message" to "LKINotficationList", "invoice" to "LKIManagementInvoices", "coupon" to "LKIMyCouponPage"),
            opened.map { it.getStringExtra("appKey") to it.getStringExtra("view") })

        // the engine as LKBStartup sets it up (out of the build)
        MiniAppEngine(RuntimeEnvironment.getApplication(), File(RuntimeEnvironment.getApplication().cacheDir, "apps"))
        EngineConfig.moduleProvider = object : ModuleProvider { override fun nativeModules() = listOf(RouterPackage()) }
        val host = Robolectric.buildActivity(EngineActivity::class.java, opened[0]).setup().get()
        val engineView = host.findViewById<ViewGroup>(R.id.lkb_fragment_container).getChildAt(0) as EngineView
        assertEquals("message" to "LKINotficationList", engineView.appKey to engineView.entryView)
        FragmentHost.getInstance().engines.onEach { it.release() }.clear()
    }

    @Test
    fun logOutFromTheAccountPageEmptiesTheCartAndShowsTheLoggedOutTab() {
        val tab = openAccountTab()
        val page = tab.binding
        backend.waitFor { page.voucher1.binding.dot.visibility == View.VISIBLE }
        val cart = CartDatabaseHolder.getAppDatabase().cartProductDao()
        runBlocking { cart.insertAll(listOf(CartProduct().apply { tag = "S1"; skuCode = "S1"; amount = 1 })) }

        // the account mini-app's answer to its log-out button
        LogoutCallback(tab).resolve(mapOf("logout" to true))
        backend.waitFor { !AccountManager.getInstance().isLoggedIn() && runBlocking { cart.getAll() }.isEmpty() }

        assertFalse(AccountManager.getInstance().isLoggedIn())
        assertEquals(0, runBlocking { cart.getAll() }.size)
        assertEquals(LKI18nKit.getString("mine_username", "----"), page.viewTop.binding.userName.text)
        assertEquals(View.INVISIBLE, page.voucher1.binding.dot.visibility)
    }
}
