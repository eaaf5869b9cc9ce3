package com.talrivex.client.intl.login

import android.app.Application
import appcontext.AppContextHolder
import com.talrivex.client.intl.login.region.RegionCodeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.backend.BackendRule

/** The log-in page's view models against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest {
    @get:Rule
    val backend = BackendRule()

    @Before
    fun setUp() {
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication())
    }


    /** the code the backend "delivered" to [address], read from its log */
    private fun deliveredCode(address: String): String =
        backend.server.logLines().last { it.contains("to $address:") }.takeLast(6)

    @Test
    fun phoneCodeLogsInAsANewMember() {
        val model = LoginViewModel()
        // the log-in page passes the calling code as it shows it
        model.fetchVerifyCode("81234567", "+65")
        backend.waitFor { model.verifyCode.value != null }
        model.doLogin("81234567", deliveredCode("+65 81234567"), "+65", -1)
        backend.waitFor { model.loginData.value != null }

        val account = model.loginData.value!!
        assertTrue(account.isNewRegistered)
        assertEquals("+65", "+" + account.areaCode)
        assertTrue(backend.server.state("members").containsKey(account.userNo))
    }

    @Test
    fun wrongCodeIsRefusedAsALoginError() {
        val model = LoginViewModel()
        model.fetchVerifyCode("87654321", "+65")
        backend.waitFor { model.verifyCode.value != null }
        val wrong = if (deliveredCode("+65 87654321") == "000000") "000001" else "000000"
        model.doLogin("87654321", wrong, "+65", -1)
        backend.waitFor { model.error.value != null }

        assertEquals("CODE_WRONG", model.error.value!!.bizCode)
        assertEquals(2, model.error.value!!.step)
        assertNull(model.loginData.value)
    }

    @Test
    fun emailCodeLogsIn() {
        val model = LoginViewModel()
        model.emailVerifyCode("ana@example.com")
        backend.waitFor { model.verifyCode.value != null }
        model.emailLogin("ana@example.com", deliveredCode("ana@example.com"), -1)
        backend.waitFor { model.loginData.value != null }

        assertFalse(model.loginData.value!!.userNo.isEmpty())
    }

    @Test
    fun profileCompletionSavesTheNameAndBindsAPhone() {
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001", "email" to "ana@example.com")
        backend.uid = "100001"
        val model = LoginViewModel()
        model.updateUserName("Ana")
        backend.waitFor { model.error.value != null }
        model.fetchVerifyCode("81112222", "+65")
        backend.waitFor { model.verifyCode.value != null }
        model.bindUserPhone("+65", "81112222", deliveredCode("+65 81112222"))
        backend.waitFor { model.bindPhone.value != null }

        val member = backend.server.state("members")["100001"] as Map<*, *>
        assertEquals("Ana", member["name"])
        assertEquals("81112222", member["phoneNo"])
        assertTrue(model.bindPhone.value!!)
    }

    @Test
    fun areaCodeListComesFromTheBackend() {
        val model = RegionCodeViewModel()
        model.fetchRegionCodeList()
        backend.waitFor { model.regionCodeList.value != null }

        assertEquals("+65", model.regionCodeList.value!!.first().areaCode)
    }
}
