package com.talrivex.client.intl.pay

import app.config.PaymentNavigator
import app.discount.listener.PayApiProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.stripe.android.PaymentConfiguration
import com.talrivex.client.intl.common.pay.IPayProvider
import com.talrivex.client.intl.startup.ARouterStartup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule

/**
 * The pay service fetches Stripe's settings when it starts; the select page's Google Pay check then
 * sets Stripe up with the backend's publishable key and asks Stripe's Google Pay launcher whether it is
 * ready. No wallet here: not ready, so Stripe's Google Pay is not offered.
 */
@RunWith(RobolectricTestRunner::class)
class PayProviderImplTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun stripesGooglePayIsCheckedWithTheBackendsKeyAndLeftOutWithoutAWallet() {
        val app = RuntimeEnvironment.getApplication()
        ARouterStartup().create(app)
        backend.uid = "U35"
        backend.server.state("members")["U35"] = mutableMapOf<String, Any>("userNo" to "U35")
        // the order preview's start looks the pay service up (its first look-up starts it)
        val provider = ARouter.getInstance().navigation(IPayProvider::class.java)
        val config = PayProviderImpl::class.java.getDeclaredField("clientConfig").apply { isAccessible = true }
        backend.waitFor { config.get(provider) != null }

        PaymentNavigator.openPayment("O35", "1", 7.0)
        val page = Robolectric.buildActivity(PaymentSelectActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        backend.waitFor { page.viewModel.paymentListResult.value != null }
        val key = runBlocking { PayApiProvider.payApi.fetchStripeConfig(emptyMap()) }.content!!.publishKey
        assertEquals(key, PaymentConfiguration.getInstance(app).publishableKey)
        assertTrue(page.viewModel.paymentListResult.value!!.otherChannels!!.none { it.channelSceneId == "5" })
    }
}
