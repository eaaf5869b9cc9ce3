package com.talrivex.client.intl.menu

import android.app.Application
import android.os.Looper
import app.location.LocationHelper
import appcontext.AppContextHolder
import cart.CartCountLimits
import checkout.state.CheckoutStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendRule

/** The menu tab's store choice, from the device's place to the nearest store, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuViewModelTest {
    @get:Rule
    val backend = BackendRule()

    private fun settle(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun at(latitude: Double, longitude: Double): MenuViewModel {
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication())
        LocationHelper.lastLocation.latitude = latitude
        LocationHelper.lastLocation.longitude = longitude
        CheckoutStore.instance.shop = null
        CheckoutStore.instance.isConfirmed = false
        return MenuViewModel()
    }

    @Test
    fun nearestStoreBecomesTheMenuStore() {
        // at Orchard: the nearby list starts there, and it becomes the pickup store with its cart limits
        val viewModel = at(1.3041, 103.8319)
        viewModel.shopTop3(null, null, "", true)
        settle { viewModel.homeShop.value != null }

        assertEquals("Orchard", viewModel.shopTop3.value!![0].shopName)
        assertEquals(1002L, CheckoutStore.instance.shop?.deptId)
        assertFalse(CheckoutStore.instance.isConfirmed)
        assertEquals(1, viewModel.refreshFinish.value)
    }

    @Test
    fun noPlaceRaisesTheLocationErrorWithoutAStore() {
        val viewModel = at(0.0, 0.0)
        viewModel.shopTop3(null, null, "", true)
        settle { viewModel.locationError.value != null }

        assertEquals(1, viewModel.locationError.value)
        assertNull(CheckoutStore.instance.shop)
    }

    @Test
    fun unknownStoreDropsTheHeldStoreAndReportsTheFailure() {
        val viewModel = at(1.284, 103.8514)
        viewModel.homeShop(deptId = 1001L)
        settle { viewModel.homeShop.value != null }
        assertEquals(20, CartCountLimits.cartCountLimit)

        viewModel.homeShop(deptId = 9999L)
        settle { viewModel.shopFailure.value != null }
        assertEquals("200201", viewModel.shopFailure.value!!.busiCode)
        assertNull(CheckoutStore.instance.shop)
    }
}
