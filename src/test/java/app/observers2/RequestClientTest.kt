package app.observers2

import android.app.Application
import app.observers2.RequestClientFactory.resourceApi
import com.talrivex.client.intl.common.location.LatLng
import com.talrivex.client.platform.PlatformViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendRule

/** Nearby stores by location and the chosen store, through the app's RequestClient. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestClientTest {
    @get:Rule
    val backend = BackendRule()

    private val api by lazy { PlatformViewModel().resourceApi() }

    // a point near Orchard Turn
    private val here = LatLng(1.3030, 103.8320)

    @Test
    fun nearbyStoresComeNearestFirstAndAStoreIsChosenById() = runBlocking {
        val top3 = api.fetchNearbyTop3(hashMapOf("operationMode" to "1", "lngLat" to here)).content!!.shopList!!
        assertEquals(listOf(1002L, 1001L), top3.map { it.deptId })
        assertEquals(0.12, top3[0].distance!!, 0.05)

        val chosen = api.recommendShop(hashMapOf("deptId" to 1001L, "operationMode" to "1", "lngLat" to here)).content!!
        assertEquals("Raffles Place", chosen.shopName)
        assertEquals(20, chosen.cartCountLimit!!.cartCountLimit)
    }

    @Test
    fun deliveryLeavesOutStoresWithoutTakeout() = runBlocking {
        val shop = api.recommendShop(hashMapOf("operationMode" to "2", "lngLat" to here)).content!!
        assertEquals(1001L, shop.deptId)
        val answer = api.recommendShop(hashMapOf("deptId" to 1002L, "operationMode" to "2", "lngLat" to here))
        assertFalse(answer.isSuccess())
        assertEquals("200201", answer.busiCode)
    }
}
