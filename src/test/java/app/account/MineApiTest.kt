package app.account

import android.app.Application
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendRule

/** The account tab's member data through the app's MineApi, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineApiTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private var uid by backend::uid

    private fun api() = ApiServiceFactory.createService(MineApi::class.java) as MineApi

    @Test
    fun loggedInMemberSeesLevelCardAndCounts() = runBlocking {
        server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001", "name" to "Ana", "points" to 150,
            "vouchers" to listOf(mapOf("id" to "G1")))
        server.state("coupons")["100001"] = mutableListOf(mapOf("type" to "coupon", "read" to false), mapOf("type" to "voucher", "read" to true))
        uid = "100001"

        val info = api().fetchMineInfo(emptyMap()).content!!
        assertEquals("Ana", info.name)
        assertEquals(1, info.couponCnt)
        assertEquals(1, info.voucherCnt)

        val member = api().fetchMemberInfo(emptyMap()).content!!
        assertEquals("L2", member.levelCode)
        assertEquals("Silver", member.card!!.levelName)
        assertEquals(listOf(100, 12, 0), member.barLevelList!!.map { it.percent })

        val unread = api().fetchUnreadCoupon(emptyMap()).content!!
        assertEquals(1, unread.unreadCouponCnt)
        assertFalse(unread.unReadVoucherFlag)
    }

    @Test
    fun loggedOutRequestGetsSessionExpiredCode() = runBlocking {
        val answer = api().fetchMineInfo(emptyMap())
        assertFalse(answer.isSuccess())
        // code 5 is the one the app's launchRequest turns into event 9000 (log-out)
        assertEquals(5, answer.code)
    }
}
