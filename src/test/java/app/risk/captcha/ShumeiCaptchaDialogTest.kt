package app.risk.captcha

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import com.talrivex.riskcontrol.CaptchaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.captcha.CaptchaServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShumeiCaptchaDialogTest {

    private val server = CaptchaServer()
    private val results = mutableListOf<String>()
    private val listener = object : CaptchaListener {
        override fun onCaptchaCancelled() { results += "cancelled" }
        override fun onCaptchaFailed() { results += "failed" }
        override fun onCaptchaSuccess(token: String?, type: CaptchaType) { results += "success:$type:${token != null}" }
    }

    @Before
    fun startServer() {
        System.setProperty(CaptchaServer.URL_SETTING, server.start())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(CaptchaServer.URL_SETTING)
    }

    private fun awaitMain(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun openDialog(): ShumeiCaptchaDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = ShumeiCaptchaDialog(activity)
        dialog.resultListener = ShumeiCaptchaListener(listener, dialog)
        dialog.show()
        return dialog
    }

    /** Waits for the challenge and slides the given distance past its gap. */
    private fun slide(dialog: ShumeiCaptchaDialog, miss: Int) {
        val webView = dialog.webView!!
        awaitMain { shadowOf(webView).lastLoadDataWithBaseURL != null }
        val gap = Regex("data-gap=\"(\\d+)\"").find(shadowOf(webView).lastLoadDataWithBaseURL.data)!!
            .groupValues[1].toFloat()
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f + gap + miss, 10f, 0))
    }

    @Test
    fun slidingToTheGapPassesAndClosesTheDialog() {
        val dialog = openDialog()
        slide(dialog, 0)
        awaitMain { results.isNotEmpty() }
        assertEquals(listOf("success:SHUMEI:true"), results)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aMissKeepsTheDialogOpenAndClosingItFails() {
        val dialog = openDialog()
        slide(dialog, 40)
        // a failed slide is only logged; a new challenge is loaded for another try
        val first = shadowOf(dialog.webView!!).lastLoadDataWithBaseURL
        awaitMain { shadowOf(dialog.webView!!).lastLoadDataWithBaseURL !== first }
        assertTrue(results.isEmpty() && dialog.isShowing)

        dialog.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failed"), results)
    }

    @Test
    fun aCaptchaThatCannotStartFails() {
        // no captcha server configured: the web view refuses the option and the dialog reports -1
        System.clearProperty(CaptchaServer.URL_SETTING)
        openDialog()
        assertEquals(listOf("failed"), results)
    }
}
