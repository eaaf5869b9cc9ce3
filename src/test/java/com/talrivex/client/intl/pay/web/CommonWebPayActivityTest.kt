package com.talrivex.client.intl.pay.web

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.pay.razer.RazerCardPayHandler
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.platform.FLAG_LOADING_DIALOG_DISMISS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendRule
import web.bridge.JsBridge

/**
 * A Razer card payment opens its page in CommonWebPayActivity; the page asks the app for its
 * launch parameters and reports its result through router.exec (/mediator/webPay, RouterWebPayProvider),
 * which closes the pay page with that result.
 */
@RunWith(RobolectricTestRunner::class)
class CommonWebPayActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun thePagesResultThroughRouterExecClosesThePayPageWithIt() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var paid: Boolean? = null
        RazerCardPayHandler().apply {
            launchPayment(host, null, PaymentMethod().apply {
                channelParentId = "12"; channelId = "13"; channelSceneId = "13"
                sdkUrl = backend.server.baseUrl() + "app/userAgreement"
            })
            checkStatus("""{"toPayExtra":{"params":{"orderId":"O37"}}}""") { paid = it }
        }
        val pay = Robolectric.buildActivity(CommonWebPayActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val webView = pay.webFragment.binding.lkwebview
        val bridge = shadowOf(webView).getJavascriptInterface("luckinwebkitready") as JsBridge

        bridge.postMessage("""{"message":"router.exec","callbackId":"cb1","data":{"path":"mediator/webPay","data":{"type":0}}}""")
        backend.waitFor { shadowOf(webView).lastEvaluatedJavascript?.contains("\"cb1\"") == true }
        val answer = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(answer, answer.contains("O37") && answer.contains("\"channelId\":13"))

        bridge.postMessage("""{"message":"router.exec","callbackId":"cb2","data":{"path":"mediator/webPay","data":{"type":1,"result":true}}}""")
        backend.waitFor { paid != null }
        assertEquals(true, paid)
        assertTrue(pay.isFinishing)
    }

    @Test
    fun aQrDownloadThatFailsDismissesTheLoadingAndSaysSo() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonWebPayActivity::class.java)
            .putExtra("params", hashMapOf<String, Any>("orderId" to "O37"))
            .putExtra("payment", PaymentMethod())
        val pay = Robolectric.buildActivity(CommonWebPayActivity::class.java, intent).setup().get()

        pay.webFragment.downloadCallback!!.invoke(null, null, null, null, 0L)
        backend.waitFor { pay.webFragment.viewModel.loadingFlag.value == FLAG_LOADING_DIALOG_DISMISS }

        assertEquals(FLAG_LOADING_DIALOG_DISMISS, pay.webFragment.viewModel.loadingFlag.value)
        assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast())
    }
}
