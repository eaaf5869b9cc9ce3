package app.account

import android.view.View
import app.prefs.PrefsHolder
import com.talrivex.client.intl.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendRule

/**
 * J17: a logged-in member opens the account tab from the main page's tab bar and sees the profile,
 * member card, coupon and voucher entries and banners the stand-in backend answers.
 */
@RunWith(RobolectricTestRunner::class)
class MineTabFragmentTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun accountTabShowsTheMembersProfileLevelAndEntries() {
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001", "name" to "Ana", "points" to 150)
        backend.server.state("coupons")["100001"] = mutableListOf(mapOf("type" to "coupon", "read" to false))
        backend.uid = "100001"
        // what the start-up's member-support request stores for a region with members
        PrefsHolder.put("isalesmarketcapi.app.supportMember.key", "1")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.flMainLayout.tabLayout!!.getChildAt(3).performClick()
        val tab = main.supportFragmentManager.findFragmentByTag("tab_fragment_3") as MineTabFragment
        val page = tab.binding
        backend.waitFor { page.vipView.binding.memberName.text == "Silver" && page.voucher1.binding.title.text == "Coupons" }

        assertEquals("Ana", page.viewTop.binding.userName.text)
        assertEquals("Silver", page.vipView.binding.memberName.text)
        assertEquals("1", page.voucher1.binding.num.text)
        assertEquals(View.VISIBLE, page.voucher1.binding.dot.visibility)
        assertEquals("Coffee vouchers", page.voucher2.binding.title.text)
        assertEquals(View.VISIBLE, page.ibMineBanner1.visibility)
    }
}
