package app.checkout.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import androidx.appcompat.app.AppCompatActivity
import com.talrivex.client.i.R
import com.talrivex.client.intl.login.CheckDigitCodeActivity
import com.talrivex.client.intl.login.LoginActivity
import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import router.RouterHolder
import standin.backend.BackendRule

/**
 * The marketing and data consent. The order details show the consent panel, whose button grants
 * it (updateGrantStatus); the router's /mediator/authorizeDialog shows the consent pop-up, whose
 * button grants it; the log-in page's pop-up answers "not now" (notPopInTime) and goes on to the code.
 */
@RunWith(RobolectricTestRunner::class)
class AuthorizeConsentTest {
    @get:Rule
    val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun member() {
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        backend.uid = "100001"
        backend.server.state("grants").remove("100001")
        backend.server.state("consentSnooze").remove("100001")
    }

    @Test
    fun theOrderDetailsConsentPanelGrants() {
        member()
        backend.server.state("orders")["S7"] = mutableMapOf<String, Any>("uid" to "100001", "id" to "S7", "orderCategory" to 1,
            "createTime" to 1796119200000L, "orderStatus" to 2, "orderType" to 1, "payableMoney" to 5.5)
        ARouter.getInstance().build("/order/detail").withString("orderId", "S7").navigation()
        val detail = Robolectric.buildActivity(OrderDetailStoreActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val panel = detail.binding.authorize
        backend.waitFor { panel.visibility == View.VISIBLE }
        assertEquals("Allow us to send you offers and use your data to improve them?", panel.binding.showText.text.toString())

        panel.binding.btn.performClick()
        backend.waitFor { backend.server.state("grants").containsKey("100001") }
        assertTrue(backend.server.state("grants").containsKey("100001"))
    }

    @Test
    fun theRoutesConsentPopUpGrants() {
        member()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        RouterHolder.navigator!!.execute("/mediator/authorizeDialog", mapOf("positionSource" to 3), null, host)
        backend.waitFor { (host.supportFragmentManager.findFragmentByTag("authorize_dialog") as AuthorizeDialog?)?.view != null }
        val dialog = host.supportFragmentManager.findFragmentByTag("authorize_dialog") as AuthorizeDialog

        dialog.requireView().findViewById<View>(R.id.btn).performClick()
        backend.waitFor { backend.server.state("grants").containsKey("100001") }
        assertTrue(backend.server.state("grants").containsKey("100001"))
    }

    @Test
    fun theLogInPopUpsNotNowWaitsAndGoesOnToTheCode() {
        ARouter.getInstance().build("/login/index").navigation()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        backend.waitFor { login.binding.llSwitchSms.visibility == View.VISIBLE }
        login.binding.etPhoneNum.setText("95000001")
        login.binding.llRuleUserAgreement.performClick()
        val snoozed = backend.server.state("consentSnooze").size
        login.binding.btnLogin.performClick()
        backend.waitFor { (login.supportFragmentManager.findFragmentByTag("authorize_dialog") as AuthorizeDialog?)?.view != null }

        val dialog = login.supportFragmentManager.findFragmentByTag("authorize_dialog") as AuthorizeDialog
        dialog.requireView().findViewById<View>(R.id.dialog_close).performClick()
        backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(snoozed + 1, backend.server.state("consentSnooze").size)
        assertEquals(CheckDigitCodeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
