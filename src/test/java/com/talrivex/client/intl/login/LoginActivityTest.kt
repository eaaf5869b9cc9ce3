package com.talrivex.client.intl.login

import account.AccountManager
import android.view.View
import com.talrivex.client.intl.login.objs.LoginType
import com.talrivex.client.intl.login.region.RegionCodeActivity
import com.alibaba.android.arouter.launcher.ARouter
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
 * The log-in page (/login/index) takes a phone number or an e-mail and the code page the code
 * the backend sent; the app ends logged in. The calling code comes from the picker, and a new member
 * completes the profile.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /** the code the backend "delivered" to [address], read from its log */
    private fun deliveredCode(address: String): String =
        backend.server.logLines().last { it.contains("to $address:") }.takeLast(6)

    @Test
    fun phoneNumberAndSmsCodeLogIn() {
        val login = openLogIn()
        assertTrue(!login.binding.btnLogin.isEnabled) // an empty number can't go on to the code page
        login.binding.etPhoneNum.setText("91234567")
        login.binding.llRuleUserAgreement.performClick()
        login.binding.llSwitchSms.performClick()
        assertTrue(login.binding.btnLogin.isEnabled)
        login.binding.btnLogin.performClick()

        val codePage = shadowOf(app).nextStartedActivity
        assertEquals(CheckDigitCodeActivity::class.java.name, codePage.component?.className)
        val check = Robolectric.buildActivity(CheckDigitCodeActivity::class.java, codePage).setup().get()
        backend.waitFor { backend.server.logLines().any { it.contains("to +65 91234567:") } }
        check.binding.etRealCode.setText(deliveredCode("+65 91234567"))
        backend.waitFor { AccountManager.getInstance().isLoggedIn() }

        assertTrue(AccountManager.getInstance().isLoggedIn())
        assertTrue(check.isFinishing)
        // a new member goes on to complete the profile with an e-mail
        assertEquals(InfoCompleteActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun wrongCodeIsRefusedWithTheBackendsMessage() {
        AccountManager.getInstance().logout()
        ARouter.getInstance().build("/platform/login/checkDigitCode").withSerializable("loginType", LoginType.LOGIN_PHONE)
            .withString("regionCode", "+65").withString("phoneNum", "97654321").navigation()
        val check = Robolectric.buildActivity(CheckDigitCodeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        backend.waitFor { backend.server.logLines().any { it.contains("to +65 97654321:") } }
        val wrong = if (deliveredCode("+65 97654321") == "000000") "000001" else "000000"
        check.binding.etRealCode.setText(wrong)
        backend.waitFor { check.binding.tvErrorDigitCodeTip.visibility == View.VISIBLE }

        assertEquals("The code is incorrect", check.binding.tvErrorDigitCodeTip.text.toString())
        assertTrue(!AccountManager.getInstance().isLoggedIn() && !check.isFinishing)
    }

    private fun openLogIn(): LoginActivity {
        AccountManager.getInstance().logout()
        ARouter.getInstance().build("/login/index").navigation()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // the backend's log-in switches show the SMS-offers row
        backend.waitFor { login.binding.llSwitchSms.visibility == View.VISIBLE }
        return login
    }

    @Test
    fun pickedCallingCodeShowsOnTheLogInPage() {
        val login = openLogIn()
        login.binding.llRegionCode.performClick()

        val pick = shadowOf(login).nextStartedActivityForResult
        assertEquals(RegionCodeActivity::class.java.name, pick.intent.component?.className)
        val regions = Robolectric.buildActivity(RegionCodeActivity::class.java, pick.intent).setup().get()
        backend.waitFor { regions.regionAdapter.regions != null }
        // letter rows group the list: S, Singapore, M, Malaysia
        val rows = regions.regionAdapter.regions!!
        assertEquals(listOf(true, false, true, false), rows.map { it.isLetterIndex })
        regions.binding.lvRegionCodeList.performItemClick(null, 3, 3)

        assertTrue(regions.isFinishing)
        val result = shadowOf(regions)
        shadowOf(login).receiveResult(pick.intent, result.resultCode, result.resultIntent)
        assertEquals("+60", login.binding.tvRegionCode.text.toString())
    }

    @Test
    fun emailAndEmailCodeLogIn() {
        val login = openLogIn()
        login.binding.llRuleUserAgreement.performClick()
        login.binding.loginEmail.performClick()

        val emailPage = Robolectric.buildActivity(InfoCompleteActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        emailPage.binding.etInput.setText("lee@example.com")
        emailPage.binding.btnNext.performClick()
        val codePage = shadowOf(app).nextStartedActivity
        assertEquals(LoginType.LOGIN_EMAIL, codePage.getSerializableExtra("loginType"))
        val check = Robolectric.buildActivity(CheckDigitCodeActivity::class.java, codePage).setup().get()
        backend.waitFor { backend.server.logLines().any { it.contains("to lee@example.com:") } }
        check.binding.etRealCode.setText(deliveredCode("lee@example.com"))
        backend.waitFor { AccountManager.getInstance().isLoggedIn() }

        assertTrue(AccountManager.getInstance().isLoggedIn())
    }

    @Test
    fun aPhoneBoundWithoutPickingACodeGoesUnderTheLogInPagesDefault() {
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001", "email" to "lee@example.com")
        backend.uid = "100001"
        ARouter.getInstance().build("/platform/login/infoComplete").withSerializable("loginType", LoginType.BIND_PHONE).navigation()
        val phoneStep = Robolectric.buildActivity(InfoCompleteActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("+65", phoneStep.binding.bindPhoneRegionCode.text.toString())
        phoneStep.binding.bindPhoneRegionCodeEt.setText("98765432")
        phoneStep.binding.btnNext.performClick()

        val check = Robolectric.buildActivity(CheckDigitCodeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        backend.waitFor { backend.server.logLines().any { it.contains("to +65 98765432:") } }
        check.binding.etRealCode.setText(deliveredCode("+65 98765432"))
        val member = backend.server.state("members")["100001"] as Map<*, *>
        backend.waitFor { member["phoneNo"] == "98765432" }
        assertEquals("65", member["areaCode"])
    }

    @Test
    fun newMemberCompletesTheProfileWithAnEmailAndAName() {
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001", "phoneNo" to "91234567")
        backend.uid = "100001"
        ARouter.getInstance().build("/platform/login/infoComplete").withSerializable("loginType", LoginType.BIND_EMAIL).navigation()
        val emailStep = Robolectric.buildActivity(InfoCompleteActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        emailStep.binding.etInput.setText("lee@example.com")
        emailStep.binding.btnNext.performClick()
        backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }

        val nameStep = Robolectric.buildActivity(InfoCompleteActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        nameStep.binding.etInput.setText("Lee")
        nameStep.binding.btnNext.performClick()
        backend.waitFor { nameStep.isFinishing }

        val member = backend.server.state("members")["100001"] as Map<*, *>
        assertEquals("lee@example.com", member["email"])
        assertEquals("Lee", member["name"])
        // the completion event closes every step
        assertTrue(nameStep.isFinishing && emailStep.isFinishing)
    }
}
