package com.talrivex.client.intl.login

import android.view.MotionEvent
import app.risk.captcha.ShumeiCaptchaDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.config.AppConfigHolder
import com.talrivex.client.intl.login.objs.LoginType
import config.postConfigValueTask
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import standin.backend.BackendRule
import standin.captcha.CaptchaServer

/**
 * The backend holds a device's code request for a third phone number for review; the code page
 * shows the slider captcha, and a passed slide (checked by the backend with the captcha service) sends
 * the code, while a closed one sends none.
 */
@RunWith(RobolectricTestRunner::class)
class CheckDigitCodeRiskTest {
    @get:Rule
    val backend = BackendRule()
    private val captcha = CaptchaServer()

    @Before
    fun startCaptchaService() {
        System.setProperty(CaptchaServer.URL_SETTING, captcha.start())
        // the slider type, as the start-up's config request loads it
        runBlocking { postConfigValueTask(mapOf("keys" to listOf(AppConfigHolder.slider2Config.key))) }
    }

    @After
    fun stopCaptchaService() {
        captcha.stop()
        System.clearProperty(CaptchaServer.URL_SETTING)
    }

    private fun sent(phone: String) = backend.server.logLines().any { it.contains("to +65 $phone:") }

    private fun openCodePage(phone: String): CheckDigitCodeActivity {
        ARouter.getInstance().build("/platform/login/checkDigitCode").withSerializable("loginType", LoginType.LOGIN_PHONE)
            .withString("regionCode", "+65").withString("phoneNum", phone).navigation()
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(CheckDigitCodeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** two numbers get their codes; the third number's page shows the captcha instead */
    private fun heldForReview(numbers: String): ShumeiCaptchaDialog {
        for (phone in listOf("${numbers}1", "${numbers}2")) {
            openCodePage(phone)
            backend.waitFor { sent(phone) }
        }
        openCodePage("${numbers}3")
        backend.waitFor { ShadowDialog.getLatestDialog() is ShumeiCaptchaDialog }
        assertFalse(sent("${numbers}3"))
        return ShadowDialog.getLatestDialog() as ShumeiCaptchaDialog
    }

    @Test
    fun aPassedSliderSendsTheHeldCode() {
        val dialog = heldForReview("9300000")
        val webView = dialog.webView!!
        backend.waitFor { shadowOf(webView).lastLoadDataWithBaseURL != null }
        val gap = Regex("data-gap=\"(\\d+)\"").find(shadowOf(webView).lastLoadDataWithBaseURL.data)!!.groupValues[1].toFloat()
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f + gap, 10f, 0))
        backend.waitFor { sent("93000003") }

        assertTrue(sent("93000003"))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aClosedSliderSendsNoCode() {
        val checks = backend.server.logLines().count { it.startsWith("risk check") }
        val dialog = heldForReview("9400000")
        dialog.cancel()
        backend.waitFor { true }

        assertFalse(sent("94000003"))
        assertEquals(checks, backend.server.logLines().count { it.startsWith("risk check") })
    }
}
