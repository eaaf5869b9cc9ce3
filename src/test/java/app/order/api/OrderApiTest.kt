package app.order.api

import android.app.Application
import app.client.DeviceInfoProvider
import app.client.JsonCodec
import app.client.NetworkMonitor
import app.client.RequestDelegate
import app.net.RequestSigner
import com.talrivex.client.intl.order.net.OrderListReq
import com.talrivex.client.platform.networking.Networking
import environment.BuildEnvironment
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import safebox.SafeBoxCrypto
import standin.backend.BackendServer

/** J39: the store orders list, page by page, through the app's OrderApi. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderApiTest {
    private lateinit var server: BackendServer
    private val uid = "100001"

    @Before
    fun setUp() {
        server = BackendServer(BackendServer.DEFAULT_KEY)
        System.setProperty(BuildEnvironment.BASE_URL, server.start(0))
        val crypto = SafeBoxCrypto(BackendServer.DEFAULT_KEY).cryptoHelper
        val signer = object : RequestSigner {
            override fun sign(q: String) = crypto.sign("cid=210101;q=$q;uid=$uid")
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
        server.state("members")[uid] = mutableMapOf<String, Any>("userNo" to uid)
        server.state("orders")[uid] = mutableListOf(
            mutableMapOf<String, Any>("id" to "A1", "orderCategory" to 1, "createTime" to "2026-12-01 10:00:00", "shopName" to "Bugis"),
            mutableMapOf<String, Any>("id" to "A3", "orderCategory" to 1, "createTime" to "2026-12-03 10:00:00", "shopName" to "Orchard",
                "showStatusName" to "Ready", "shopInfo" to mapOf("shopName" to "Orchard")),
            mutableMapOf<String, Any>("id" to "A2", "orderCategory" to 1, "createTime" to "2026-12-02 10:00:00", "shopName" to "Bugis"),
            mutableMapOf<String, Any>("id" to "V1", "orderCategory" to 2, "createTime" to "2026-12-04 10:00:00"))
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(BuildEnvironment.BASE_URL)
    }

    private fun api() = ApiServiceFactory.createService(OrderApi::class.java) as OrderApi

    @Test
    fun storeOrdersComeNewestFirstPageByPage() = runBlocking {
        val first = api().getOrderList(OrderListReq(1, "", 2))!!.content!!
        assertEquals(listOf("A3", "A2"), first.list.map { it.id })
        assertTrue(first.hasNext)

        val second = api().getOrderList(OrderListReq(1, first.nextStartTime!!, 2))!!.content!!
        assertEquals(listOf("A1"), second.list.map { it.id })
        assertFalse(second.hasNext)
    }
}
