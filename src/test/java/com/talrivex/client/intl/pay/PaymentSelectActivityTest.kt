package com.talrivex.client.intl.pay

import android.view.View
import app.config.PaymentNavigator
import app.dialog3.PayLahBindDialog
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.databinding.ItemPaymentBinding
import com.talrivex.client.intl.startup.ARouterStartup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendRule

/** The payment select page lists the backend's channels, checks the chosen one and pays with it. */
@RunWith(RobolectricTestRunner::class)
class PaymentSelectActivityTest {
    @get:Rule
    val backend = BackendRule()

    private lateinit var page: PaymentSelectActivity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        ARouterStartup().create(app)
        backend.uid = "U32"
        backend.server.state("members")["U32"] = mutableMapOf<String, Any>("userNo" to "U32")
        PaymentNavigator.openPayment("O32", "1", 7.0)
        page = Robolectric.buildActivity(PaymentSelectActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        backend.waitFor { page.viewModel.paymentListResult.value != null }
    }

    private fun row(name: String): ItemPaymentBinding {
        val list = page.binding.llOtherPaymentList
        return (0 until list.childCount).map { list.getChildAt(it).getTag(R.id.tag_binding) as ItemPaymentBinding }
            .first { it.tvPaymentName.text == name }
    }

    @Test
    fun theCheckedMethodGoesToCheckout() {
        // no Google Pay wallet here: the backend leaves Google Pay out
        assertEquals(8, page.binding.llOtherPaymentList.childCount)
        row("WeChat Pay").root.performClick()
        assertEquals("38", page.viewModel.checkedPayment.value?.channelSceneId)
        assertTrue(row("WeChat Pay").rbPaymentCheck.isChecked)
        assertFalse(row("PayNow").rbPaymentCheck.isChecked)

        // PayLah! is not set up: its row opens the binding dialog instead of checking it
        row("PayLah!").root.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is PayLahBindDialog)
        assertEquals("38", page.viewModel.checkedPayment.value?.channelSceneId)

        page.binding.btnActionCheckout.performClick()
        val checkout = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PayActivity::class.java.name, checkout.component?.className)
        assertEquals("O32", checkout.getStringExtra("orderId"))
        assertEquals("38", (checkout.getSerializableExtra("paymentMethod") as PaymentMethod).channelSceneId)
    }

    /** setting up PayLah! as the express method enables and checks its row; unsetting it disables it again */
    @Test
    fun settingAndUnsettingExpressPayUpdatesTheRow() {
        val payLah = page.viewModel.paymentListResult.value!!.otherChannels!!.first { it.channelSceneId == "8" }
        page.viewModel.doPaymentBind(payLah)
        backend.waitFor { payLah.userEnableFlag == 1 }
        assertEquals(View.VISIBLE, row("PayLah!").rbPaymentCheck.visibility)
        assertEquals(payLah, page.viewModel.checkedPayment.value)
        assertTrue(backend.server.state("payMembers").toString().contains("expireTime"))

        page.viewModel.doPaymentUnBind(payLah)
        backend.waitFor { payLah.userEnableFlag == 0 }
        assertEquals(View.VISIBLE, row("PayLah!").ivActionEdit.visibility)
        assertEquals(View.GONE, row("PayLah!").rbPaymentCheck.visibility)
    }

    /**
     * A NETS card that is not set up starts the NETS SDK with the backend's settings; the SDK's start
     * stops in its app-protection setup, so no card is registered or bound, and the page says why.
     */
    @Test
    fun bindingANetsCardStopsWhereTheNetsSdkCannotStart() {
        row("NETS Card").root.performClick()
        backend.waitFor { ShadowToast.getTextOfLatestToast()?.contains("please try a later") == true }
        val toast = ShadowToast.getTextOfLatestToast()
        assertEquals("toast: $toast", "9988,please try a later.", toast)
        assertEquals(View.GONE, row("NETS Card").rbPaymentCheck.visibility)
        assertFalse(((backend.server.state("payMembers")["U32"] as Map<*, *>)["express"] as Map<*, *>).containsKey("31"))
    }
}
