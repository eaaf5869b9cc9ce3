package app.home.relay

import android.app.Application
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendRule

/** The home tab's data (welcome message, order-status tip, recommendations) through the app's HomeApi. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeApiTest {
    @get:Rule
    val backend = BackendRule()

    private fun api() = ApiServiceFactory.createService(HomeApi::class.java) as HomeApi

    @Test
    fun memberSeesWelcomeAndLatestOpenOrderTip() = runBlocking {
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001", "name" to "Ana", "level" to 2)
        backend.server.state("orders")["O1"] = mapOf("orderId" to "O1", "uid" to "100001", "orderStatus" to 3, "createTime" to 1)
        backend.server.state("orders")["O2"] = mapOf("orderId" to "O2", "uid" to "100001", "orderStatus" to 5, "createTime" to 2)
        backend.server.state("orders")["O3"] = mapOf("orderId" to "O3", "uid" to "100001", "orderStatus" to 6, "createTime" to 3)
        backend.uid = "100001"

        val welcome = api().fetchWelcomeMsg().content!!
        assertEquals("Welcome back, Ana", welcome.welcome)
        assertEquals(1, welcome.loginStatus)
        assertEquals("L2", welcome.levelCode)

        // the delivered order (6) is closed: the tip is the newest open one
        val tip = api().fetchOrderTips(emptyMap()).content!!
        assertEquals("O2", tip.orderId)
        assertEquals(5, tip.orderStatus)
        assertEquals("Ready to collect", tip.title)

        val zone = api().fetchIndexRecommend(emptyMap()).content!!
        assertEquals(listOf("Latte", "Jasmine Tea"), zone.productList!!.map { it.name })
    }

    @Test
    fun guestGetsGuestWelcomeAndNoTip() = runBlocking {
        val welcome = api().fetchWelcomeMsg().content!!
        assertEquals(0, welcome.loginStatus)
        assertEquals("Welcome! Log in for member prices", welcome.welcome)
        assertNull(api().fetchOrderTips(emptyMap()).content!!.orderId)
    }
}
