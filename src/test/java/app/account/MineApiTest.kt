package app.account

import android.app.Application
import app.client.DeviceInfoProvider
import app.client.JsonCodec
import app.client.NetworkMonitor
import app.client.RequestDelegate
import app.net.RequestSigner
import com.talrivex.client.platform.networking.Networking
import environment.BuildEnvironment
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import safebox.SafeBoxCrypto
import standin.backend.BackendServer

/** J17: the account tab's member data through the app's MineApi, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineApiTest {
    private lateinit var server: BackendServer
    private var uid = ""

    @Before
    fun setUp() {
        server = BackendServer(BackendServer.DEFAULT_KEY)
        System.setProperty(BuildEnvironment.BASE_URL, server.start(0))
        // signs as RequestCipher does: "cid=<cid>;q=<q>", then "uid=<uid>;" when logged in
        val crypto = SafeBoxCrypto(BackendServer.DEFAULT_KEY).cryptoHelper
        val signer = object : RequestSigner {
            override fun sign(q: String) = crypto.sign("cid=210101;q=$q" + if (uid.isEmpty()) "" else ";uid=$uid")
            override fun encrypt(plainText: String) = crypto.encrypt(plainText)
            override fun decrypt(cipherText: String) = crypto.decrypt(cipherText)
        }
        Networking.init(Networking.Config(Networking.Builder()
            .setBaseUrl(BuildEnvironment.urls.serverUrl())
            .setCipher(signer)
            .setParams(DeviceInfoProvider("210101"))
            .setHeaders(RequestDelegate("1", "en-SG", BuildEnvironment.envItem))
            .setMonitor(NetworkMonitor())
            .setParser(JsonCodec())))
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(BuildEnvironment.BASE_URL)
    }

    private fun api() = ApiServiceFactory.createService(MineApi::class.java) as MineApi

    @Test
    fun loggedInMemberSeesLevelCardAndCounts() = runBlocking {
        server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001", "name" to "Ana", "points" to 150)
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
